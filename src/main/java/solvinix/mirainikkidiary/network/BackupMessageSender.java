/*
 * Writes one text message to a ServerClient's output stream on whatever thread runs it, so the
 * caller can hand sending to another thread. Several senders may share one client, and locking the
 * stream keeps their bytes from interleaving.
 */
package solvinix.mirainikkidiary.network;

/**
 * Runnable for TCP packet transmission.
 * <p>
 * This class implements Runnable and is used to send messages to the server.
 *
 */
final class BackupMessageSender implements Runnable {

    // packet data to be sent
    private String message;
    // related client
    private ServerClient client;

    /**
     * Class constructor based on text argument.
     *
     * @param serverClient client related to the sending task.
     * @param msg          packet text.
     */
    BackupMessageSender(final ServerClient serverClient, final String msg) {
        client = serverClient;
        message = msg;
    }

    public void run() {
        try {
            // Each send holds the stream's monitor to write one whole message. outputStream is null
            // if the constructor failed.
            synchronized (client.outputStream) {
                // The message is encoded as UTF-8 here, so the byte count written can exceed
                // message.length() for non-ASCII text.
                byte[] byteArray = message.getBytes("UTF-8");
                client.outputStream.write(byteArray, 0, byteArray.length);

                // Flushed per message so it leaves without waiting for later sends.
                client.outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
