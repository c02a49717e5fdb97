/*
 * Gson-mapped body of an online-status packet for one contact, parsed by MessageDispatcher and
 * delivered on the UI thread through StatusUpdater.
 */
package solvinix.mirainikkidiary.network;

public class ContactOnlineStatus
{
    @com.google.gson.annotations.SerializedName("alias") public String alias;

    @com.google.gson.annotations.SerializedName("onlineStatus") public int onlineStatus;

    @com.google.gson.annotations.SerializedName("personalMessage") public String personalMessage;

    public ContactOnlineStatus()
    {

    }

    @Override
    public String toString()
    {
        return "Contact: " + this.alias + " with status: " + this.onlineStatus;
    }

}
