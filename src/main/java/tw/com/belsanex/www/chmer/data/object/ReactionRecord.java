/*
 * Read-only record pairing a reaction name and description with a response and its creation and
 * modification dates. All are Strings that stay null until filled from outside.
 */
package tw.com.belsanex.www.chmer.data.object;

public class ReactionRecord {
    private String CreateDate,ReactionName,Description,ModifyDate,Response;

    public  String  getCreateDate(){
        return CreateDate;
    }

    public  String  getReactionName(){
        return ReactionName;
    }

    public  String  getDescription(){
        return Description;
    }

    public  String  getModifyDate(){
        return ModifyDate;
    }

    public  String  getResponse(){
        return Response;
    }
}
