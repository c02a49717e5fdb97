package solvinix.mirainikkidiary.network;

public class ContactOnlineStatus
{
    @com.google.gson.a.b_2(a = "alias") public String alias;

    @com.google.gson.a.b_2(a = "onlineStatus") public int onlineStatus;

    @com.google.gson.a.b_2(a = "personalMessage") public String personalMessage;

    public ContactOnlineStatus()
    {

    }

    @Override
    public String toString()
    {
        return "Contact: " + this.alias + " with status: " + this.onlineStatus;
    }

}
