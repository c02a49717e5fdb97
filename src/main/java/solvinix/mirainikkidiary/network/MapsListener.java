package solvinix.mirainikkidiary.network;

import logging.ErrorLogger;

/**
 * Runnable used to create a listener for TCP messages from MapsServer.
 * <p>
 * This class implements Runnable and is run by the client instance as a thread and waits catching incoming lines from the MapsServer through the client's reader. After receiving the full message, they are sent to client´s message queue to be deserialized by {@link MapsReaderThread}.
 *
 */
final class MapsListener implements Runnable {

    // related client
    private MapsClient client;

    /**
     * Class constructor.
     *
     * @param mapsClient client handling this thread.
     */
    MapsListener(final MapsClient mapsClient) {
        client = mapsClient;
    }

    /**
     * Data receiver and message reassembler operation.
     * <p>
     * The lines sent by the server are accumulated until a line containing "]" closes the message. Every time a message is received, it is encapsulated as a {@link Message} class instance before being added as an array item to the {@link MapsClient#messageQueue} list.
     */
    public void run() {
        try {
            System.out.println("DBG - MAPS NOW LISTENING");
            String input = "";
            try {
                while (true) {
                    // readLine strips the line terminator, and lines are joined with nothing
                    // between them.
                    String line = client.reader.readLine();
                    // null means the server closed the stream. Ending here does not stop
                    // MapsReaderThread.
                    if (line != null) {
                        System.out.println("DBG - Received: " + line + " from server.");
                        input = input + line;
                        // Any line containing "]" ends the message. Text after "]" on that same
                        // line stays in the message.
                        if (line.contains("]")) {
                            String message = input;
                            System.out.println("El mensaje completo tiene: " + message);
                            // now we will work with the message object as our datagram object
                            Message msg = new Message(message);
                            // add it to the dequeuing queue for further processing
                            synchronized (MapsClient.messageQueue) {
                                MapsClient.messageQueue.add(msg);
                                MapsClient.messageQueue.notify();
                                // Cleared only once a message is queued, so partial lines keep
                                // accumulating.
                                input = "";
                            }
                        }
                    } else {
                        // socket closed
                        System.out.println("DBG - listener thread ENDED!");
                        break;
                    }
                }
            } catch (Exception e) {
                new ErrorLogger();
                e.printStackTrace();
            }
        } catch (Exception e) {
            new ErrorLogger();
            System.out.println("Exception ocurred: " + e);
        }
    }
}
