package solvinix.mirainikkidiary.network;

import android.view.View;

import java.util.Arrays;

import app.dialogs.ErrorCode;

/**
 * Class derive from Thread used to create a listener for TCP messages from Backup server.
 * <p>
 * This thread is run by the client instance and waits catching incoming bytes from Backup server through the socket's InputStream. After receiving the full message, they are encapsulated as a Message instance and added to the client's message queue.
 *
 */
final class ListenerThread extends Thread {

    // client handling this thread
    private ServerClient client;

    /**
     * Creates an instance of ListenerThread.
     *
     * @param serverClient ServerClient instance where the thread is used.
     */
    ListenerThread(final ServerClient serverClient) {
        super();
        client = serverClient;
    }

    /**
     * Data receiver and packet reassembler operation.
     * <p>
     * The bytes sent by the server are received and packaged into packets using the {@link Packet} class until they are complete and can contain a full payload message. Every time a message is received, it is encapsulated as a {@link Message} class instance before being added as an array item to the {@link ServerClient#messageQueue} list.
     */
    @Override
    public void run() {
        try {
            int recBytes = 0; // counter for received bytes
            Boolean packetStarted = false; // flag to signal an incomplete packet is being assembled
            Boolean useExistingRemainder = false; // flag to signal we have data from previous reading
            byte[] packetBytes = null; // bytes coming from inputStream
            byte[] receivingData = null; // data to parse
            Packet packet = null; // current packet queued to be parsed
            while (!isInterrupted()) {
                while (recBytes != -2) {
                    // Each read takes at most 5125 bytes. A longer message is assembled across
                    // reads by Packet.
                    byte[] buffer = new byte[5125];
                    if (!useExistingRemainder) {
                        // At end of stream read returns -1. copyOfRange then throws, and the
                        // thread leaves through the finally block.
                        recBytes = client.inputStream.read(buffer);
                        packetBytes = Arrays.copyOfRange(buffer, 0, recBytes);
                    }
                    if (recBytes > 0) { // if some data has been read, process it
                        if (!useExistingRemainder) {
                            receivingData = packetBytes; // the data to process are the just received bytes
                        }
                        // A new packet is only opened when none is in progress. Otherwise the data
                        // is appended below.
                        if (Packet.isPacketStart(receivingData) && !packetStarted) { // check for a new packet detection
                            packet = new Packet(receivingData); // construct a new Packet instance with the received/remainder data
                        }
                        if (packetStarted) { // if a packet is being assembled
                            packet.appendData(receivingData); // append the current received data
                        }
                        // once appended, check if the current packet is still incomplete
                        if (packet != null && !packet.isComplete()) {
                            packetStarted = true;
                        } else {
                            packetStarted = false;
                        }
                        if (!packetStarted) {
                            // wrap the packet payload, or the raw received bytes if no packet exists
                            Message receivedMsg = packet != null ? new Message(new String(packet.payload, "UTF-8"))
                                    : new Message(new String(receivingData, "UTF-8"));
                            // Bytes past a complete packet begin the next message. They are parsed
                            // on the next pass without reading, and recBytes still holds the last
                            // positive count.
                            if (packet != null && packet.remainder != null && packet.remainder.length > 0) {
                                // the packet remainder data is the next loop data to be parsed
                                useExistingRemainder = true;
                                receivingData = packet.remainder;
                            } else {
                                useExistingRemainder = false;
                            }
                            // notify wakes MessageReaderThread, which waits on this same list
                            // while it is empty.
                            synchronized (ServerClient.messageQueue) {
                                // add new message to general packet queue
                                ServerClient.messageQueue.add(receivedMsg);
                                ServerClient.messageQueue.notify();
                                packet = null;
                            }
                        } else {
                            // the remainder has been consumed; the rest of the packet comes from the stream
                            useExistingRemainder = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit. A socket closed by shutdown() is no lost connection, so only the
            // other exits show CONNECTION_LOST and set progress 4.
            try {
                if (!client.isSocketClosed()) {
                    client.activity.showNetworkDialog(ErrorCode.CONNECTION_LOST, 1); // inform the user about the interrupt
                    client.activity.refreshUi(); // reset UI views for client
                    // change execution progress to 4: error
                    client.activity.setExplainVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the final log line.
                return;
            }
        }
        try {
            System.out.println("DEB - LISTENER OUT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
