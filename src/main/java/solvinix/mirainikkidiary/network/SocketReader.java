/*
 * Reads the socket on its own thread and turns the byte stream into whole Message objects on
 * SocketClient.messageQueue. A read that begins with a [length] header starts a Packet, and later
 * reads are appended until it is complete. Surplus bytes that begin a new header are looped back
 * as if freshly read, and reads with no header and no packet in progress are queued as they are.
 * The loop ends when the stream or socket fails, after which a lost-connection dialog appears
 * unless disconnect closed the socket.
 */
package solvinix.mirainikkidiary.network;

import app.dialogs.ErrorCode;

import java.util.Arrays;

final class SocketReader implements Runnable
{
    //=== FIELDS ===\\
    private SocketClient client;

    //=== CONSTRUCTORS ===\\
    SocketReader(SocketClient client)
    {
        this.client = client;
    }

    //=== METHODS ===\\
    @Override
    public final void run()
    {
        try
        {
            //Reads data from the socket input stream, must be called from a thread.
            Boolean mustWait = false, hasRemainder = false;
            byte[] rawData = null;
            int bytesCount = 0;
            Message message;
            Packet packet = null;

            while(bytesCount != -2)
            {
                // Each read takes at most 5125 bytes, so a larger packet spans several passes
                // through appendData.
                byte[] buffer = new byte[5125];
                if(!hasRemainder)
                {
                    // At end of stream, read returns -1, and copyOfRange with a negative end
                    // throws IllegalArgumentException, which leaves the loop through the catch.
                    bytesCount = client.reader.read(buffer);
                    rawData = Arrays.copyOfRange(buffer, 0, bytesCount);
                }

                if (bytesCount > 0)
                {
                    // A header seen while a packet is in progress is treated as payload, not as
                    // the start of a new packet.
                    if(Packet.isPacketStart(rawData) && !mustWait)
                    {
                        packet = new Packet(rawData);
                    }

                    if(mustWait)
                    {
                        packet.appendData(rawData);
                    }

                    // A null packet means a headerless read, which is passed on whole.
                    if (packet == null || packet.isComplete())
                    {
                        mustWait = false;
                    }
                    else
                    {
                        mustWait = true;
                    }

                    if (!mustWait)
                    {
                        if(packet != null)
                        {
                            // Only the declared payload is queued, without the [length] header.
                            message = new Message(new String(packet.payload, "UTF-8"));
                        }
                        else
                        {
                            message = new Message(new String(rawData, "UTF-8"));
                        }

                        // A remainder such as [3]xyz becomes rawData for the next pass, which
                        // starts a new Packet from it without reading the socket.
                        if (packet != null && packet.remainder != null && packet.remainder.length > 0)
                        {
                            rawData = packet.remainder;
                            hasRemainder = true;
                        }
                        else
                        {
                            hasRemainder = false;
                        }

                        synchronized (SocketClient.messageQueue)
                        {
                            SocketClient.messageQueue.add(message); //Message is processed and added to a shared list.
                            SocketClient.messageQueue.notify(); //[Notify MessageDispatcher to process the packet.]
                            // Cleared so that the next header read starts a new Packet.
                            packet = null;
                        }
                    }
                    else
                    {
                        //The remainder now sits in the packet; the rest comes from the stream.
                        hasRemainder = false;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                //A socket closed by disconnect() is no lost connection.
                if (!client.isSocketClosed())
                    client.uiReferences.getLobbyTabs().showErrorDialog(ErrorCode.CONNECTION_LOST, 1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
