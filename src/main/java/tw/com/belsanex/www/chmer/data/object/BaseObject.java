/*
 * Provides the status_code string that every reply shape in Api inherits.
 */
package tw.com.belsanex.www.chmer.data.object;

public class BaseObject {

    private String status_code;

    public String getStatus_code() {
        return status_code;
    }
}
