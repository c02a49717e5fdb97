/*
 * Gson maps each field to the JSON key in its SerializedName, so renaming a Java field keeps the
 * wire format. sender is private and readable only through getSender, while receiver and message
 * are public.
 */
package solvinix.mirainikkidiary.network;

import com.google.gson.annotations.SerializedName;

/**
 * One private message between two aliases. It travels as JSON after "PGCPM" both ways.
 */
public class PrivateMessageModel
{
    @SerializedName("sender") private String sender;

    @SerializedName("receiver") public String receiver;

    @SerializedName("message") public String message;

    public PrivateMessageModel(String sender, String receiver, String message)
    {
        this.sender = sender;
        this.receiver = receiver;
        this.message = message;
    }

    public final String getSender()
    {
        return this.sender;
    }
}
