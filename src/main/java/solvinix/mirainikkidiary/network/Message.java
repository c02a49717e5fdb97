/*
 * Text of one received packet, passed from SocketReader to MessageDispatcher through the shared
 * queue.
 */
package solvinix.mirainikkidiary.network;

public final class Message
{


    String text;

    public Message(String text)
    {
        this.text = text;
    }

}
