package solvinix.mirainikkidiary.network;

/**
 * Class used to instantiate a message handler thread to be run by a {@link MapsClient} instance.
 * <p>
 * This reader thread queries the messages received from the maps server. It checks the PGC message header and passes user list and user update messages to the client.
 *
 */
final class MapsReaderThread extends Thread {

    // client managing this thread
    private MapsClient client;

    /**
     * Instance the reader thread for a given Client client.
     *
     * @param mapsClient client managing this reader.
     */
    MapsReaderThread(final MapsClient mapsClient) {
        super();
        client = mapsClient;

    }

    /**
     * Client message queue handler method.
     * <p>
     * The {@link Message}s in {@link MapsClient#messageQueue} are checked for the PGC header and different actions are performed depending on the received message data.
     */
    @Override
    public void run() {
        try {
            while (true) {
                synchronized (MapsClient.messageQueue) {
                    // Handles one message per pass and re-checks the queue at the top of the loop.
                    if (MapsClient.messageQueue.size() != 0) {
                        System.out.println(System.currentTimeMillis() + ": Hilo lector trabajando!");
                        Message msg = MapsClient.messageQueue.get(0);
                        MapsClient.messageQueue.remove(0);
                        String text = new String(msg.text);
                        if (!MapsClient.isPgcMessage(msg.text)) {
                            System.out.println("Message discarded!");
                            // continue releases the monitor before the next pass.
                            continue;
                        }
                        if (MapsClient.isUserListMessage(text)) {
                            System.out.println("DBG - Se ha recibido una lista de usuarios para MAPS!");
                            // User lists are passed with the 6-char header already cut. Updates
                            // are passed whole, and parseUserUpdate cuts the header itself.
                            client.parseUserList(text.substring(6, text.length()));
                            continue;
                        }
                        if (MapsClient.isUserUpdateMessage(text)) {
                            System.out.println("DBG - Se ha recibido una actualizacion de usuarios!");
                            client.parseUserUpdate(text);
                            continue;
                        }
                    } else {
                        System.out.println(System.currentTimeMillis() + ": Hilo lector esperando..");
                        // An interrupt during wait throws InterruptedException into the catch. The
                        // interrupted() check only sees interrupts after a normal wakeup, and it
                        // clears the flag.
                        MapsClient.messageQueue.wait();
                        if (interrupted()) {
                            System.out.println("DBG - Hilo lector MAPS interrumpido!");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the parsers, ends this thread for good.
            System.err.println("HILO INTERRUMPIDO!!!");
            System.out.println("Exception ocurred: " + e);
        }
    }
}
