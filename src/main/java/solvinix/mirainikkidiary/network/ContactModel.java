/*
 * Gson-mapped contact entry from a friend-list packet body, with each field filled from the JSON
 * key named in its annotation. A list of these is parsed through ContactListToken and passed to
 * the contacts fragment.
 */
package solvinix.mirainikkidiary.network;

public class ContactModel
{
    @com.google.gson.annotations.SerializedName("to") public String to;

    @com.google.gson.annotations.SerializedName("status") public int status;

    @com.google.gson.annotations.SerializedName("personalMessage") public String personalMessage;

    @com.google.gson.annotations.SerializedName("alias") public String alias;

    @com.google.gson.annotations.SerializedName("from") public String from;

    public ContactModel()
    {
    }

    @Override
    public String toString()
    {
        return "Contact: " + this.to + " with status: " + this.status;
    }
}
