/*
 * Declares an empty class with no fields and no methods.
 */
package tw.com.belsanex.www.chmer.activity;

public class BottomNavigationViewHelper {  //底部導覽列
}
