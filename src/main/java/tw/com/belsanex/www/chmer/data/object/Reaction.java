/*
 * Read-only id and name for one reaction option, null until filled from outside.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Reaction {
    private String ReactionNo,ReactionName;
    public  String  getReactionNo(){
        return ReactionNo;
    }

    public  String  getReactionName(){
        return ReactionName;
    }
}
