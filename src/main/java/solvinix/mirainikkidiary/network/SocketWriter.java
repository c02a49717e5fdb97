/*
 * Writes SocketClient.pendingMessage, as it stands when this thread runs, as one line through the
 * client's auto-flushing writer; a failure is only printed.
 */
package solvinix.mirainikkidiary.network;

final class SocketWriter implements Runnable
{
    private SocketClient client;

    SocketWriter(SocketClient client)
    {
        this.client = client;
    }

    @Override
    public final void run()
    {
        try
        {
            client.writer.println(SocketClient.pendingMessage);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
