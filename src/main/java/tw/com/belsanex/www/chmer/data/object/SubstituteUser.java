/*
 * Holds a substitute's id and name, plus a selection flag that starts false and carries the
 * ExcludeFromGson annotation. equals and hashCode use only the id and the name. Two instances that
 * name the same substitute therefore match in sets and list lookups, whatever their selection
 * state.
 */
package tw.com.belsanex.www.chmer.data.object;

import java.io.Serializable;

import tw.com.belsanex.www.chmer.util.ExcludeFromGsonExclusionStrategy;

public class SubstituteUser implements Serializable {

    private static final long serialVersionUID = 3957310016729218498L;
    private String substitute_id;
    private String substitute_name;

    @ExcludeFromGsonExclusionStrategy.ExcludeFromGson
    private boolean isSelect =false;
    public String getSubstitute_id() {
        return substitute_id;
    }

    public void setSubstitute_id(String substitute_id) {
        this.substitute_id = substitute_id;
    }

    public String getSubstitute_name() {
        return substitute_name;
    }

    public void setSubstitute_name(String substitute_name) {
        this.substitute_name = substitute_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    /**
     * Both fields are dereferenced here and in hashCode, so an instance must have substitute_id
     * and substitute_name set before it is compared or hashed.
     */
    @Override
       public boolean equals(Object o) {
           if (this == o) return true;
           if (o == null || getClass() != o.getClass()) return false;

           SubstituteUser that = (SubstituteUser) o;

           if (!substitute_id.equals(that.substitute_id)) return false;
           return substitute_name.equals(that.substitute_name);

       }

       @Override
       public int hashCode() {
           return substitute_id.hashCode() + substitute_name.hashCode();
       }
}
