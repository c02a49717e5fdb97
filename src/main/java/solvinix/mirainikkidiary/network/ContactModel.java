package solvinix.mirainikkidiary.network;

public class ContactModel
{
    @com.google.gson.a.b_2(a = "to") public String to;

    @com.google.gson.a.b_2(a = "status") public int status;

    @com.google.gson.a.b_2(a = "personalMessage") public String personalMessage;

    @com.google.gson.a.b_2(a = "alias") public String alias;

    @com.google.gson.a.b_2(a = "from") public String from;

    public ContactModel()
    {
    }

    @Override
    public String toString()
    {
        return "Contact: " + this.to + " with status: " + this.status;
    }
}
