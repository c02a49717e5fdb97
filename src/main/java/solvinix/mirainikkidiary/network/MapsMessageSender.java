/*
 * Sends MapsClient's shared static pendingPayload as one line through the client's writer. The
 * payload is read when run() executes, not at construction, so whatever was stored last before
 * then is what goes out.
 */
package solvinix.mirainikkidiary.network;

import solvinix.mirainikkidiary.LobbyAct;
import solvinix.mirainikkidiary.storage.FileStore;

final class MapsMessageSender implements Runnable
{
    private MapsClient client;

    MapsMessageSender(MapsClient client)
    {
        this.client = client;
    }

    @Override
    public final void run()
    {
        try
        {
            client.writer.println(MapsClient.pendingPayload);
            System.out.println("DBG - MESSAGE SENT: " + MapsClient.pendingPayload);
        }
        catch (Exception e)
        {
            LobbyAct lobbyAct = client.lobby;
            new FileStore(lobbyAct);
            System.out.println("Exception ocurred: " + e);
        }
    }
}
