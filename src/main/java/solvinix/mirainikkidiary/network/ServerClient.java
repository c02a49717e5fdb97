package solvinix.mirainikkidiary.network;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dialogs.ErrorCode;
import solvinix.mirainikkidiary.OnlineBackupActivity;

/**
 * Class intended to handle the online backup server/client communications.
 * <p>
 * This class ensures to receive completely the data payloads sent from the backup server through the TCP socket using threads (listeners, readers and write).
 *
 */
public final class ServerClient {

    // Class variables
    private Socket socket;
    private InetAddress serverAddress;
    OutputStream outputStream;
    DataInputStream inputStream;
    /**
     * Only MessageReaderThread sets these, while holding lock. handshake() reads them inside the
     * same lock.
     */
    volatile boolean handshakeAccepted;
    volatile boolean handshakeRefused;
    final Object lock = new Object();
    /**
     * Static, so every ServerClient shares one queue. ListenerThread adds to it and
     * MessageReaderThread removes from it, both while holding the list's monitor.
     */
    static List<Message> messageQueue = new ArrayList<>(); // queue of deserialized TCP messages from server
    private Thread listenerThread;
    private Thread readerThread;
    // One sender thread, so messages leave in the order they are sent (PGCFI before PGCIN).
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    public int restoreValue = 0;
    public int restoreReady = 0;
    public ClientStatus status = ClientStatus.INIT;
    OnlineBackupActivity activity;

    /**
     * TCP client constructor; initializes the socket and streams used for TCP communications with the server.
     *
     * @param act running application´s OnlineBackupActivity instance.
     */
    public ServerClient(final OnlineBackupActivity act) {
        // Any failure is only printed, leaving socket and streams null. isSocketClosed() then
        // reports true.
        try {
            activity = act;
            handshakeAccepted = false;
            // DNS resolution
            serverAddress = InetAddress.getByName("backup-server.example");
            socket = new Socket(serverAddress, 9880);
            socket.isConnected();
            // open streams
            outputStream = socket.getOutputStream();
            inputStream = new DataInputStream(socket.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // state getter and setters
    /**
     * Determines if the socket is closed or not.
     *
     * @return true if the socket is null or closed; false otherwise.
     */
    public boolean isSocketClosed() {
        if (socket != null) {
            return socket.isClosed();
        }
        return true;
    }

    /**
     * Performs and checks the client/server handshake.
     *
     * @param handshakeText message to be sent to handshake with the server.
     * @return true if the server acknowledges the handshake; false otherwise.
     */
    public boolean handshake(final String handshakeText) {
        try {
            // Only MessageReaderThread sets handshakeAccepted and notifies lock, so startThreads()
            // must have run before this wait can end.
            send("PGCHS" + handshakeText);
            // wait until the reader thread notifies the handshake result
            synchronized (lock) {
                // A wakeup before either answer waits again, so this method returns true only
                // after acceptance and false after a refusal.
                while (!handshakeAccepted && !handshakeRefused) {
                    System.out.println("DEB - LockHS a dormir" + lock);
                    lock.wait();
                    System.out.println("DEB - ME DESPERTEE!!");
                }
                if (handshakeAccepted) {
                    System.out.println("DEB - HANDSHAKE ACCEPTED");
                    return true;
                } else {
                    activity.showNetworkDialog(ErrorCode.CONNECTION_REFUSED, 1);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the incoming messages listener and reader threads.
     */
    public void startThreads() {
        readerThread = new MessageReaderThread(this);
        readerThread.setName("messageReaderThread made at: " + System.currentTimeMillis());
        readerThread.start();
        listenerThread = new ListenerThread(this);
        listenerThread.setName("listenerThread made at: " + System.currentTimeMillis());
        listenerThread.start();
    }

    /**
     * Method used to send a message to the server.
     * <p>
     * The data payload is sent tagging the message with the payload bytes count before adding the message itself to the buffer's end "[size]message".
     *
     * @param text textual payload to be sent.
     */
    public void send(final String text) {
        try {
            String finalMsg = "[" + text.getBytes("UTF-8").length + "]" + text;
            // Messages leave off this thread, one after another, in the order of the calls.
            sender.execute(new BackupMessageSender(this, finalMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // auxiliary checkers

    /**
     * Checks for the correct start of a PGC message.
     *
     * @param message payload to be checked.
     * @return true if it´s a PGC message; false otherwise.
     */
    public static boolean isPgcMessage(final String message) {
        // Needs at least 3 chars, or charAt throws StringIndexOutOfBoundsException.
        return message.charAt(0) == 'P' && message.charAt(1) == 'G' && message.charAt(2) == 'C';
    }

    /**
     * Checks for the correct header and message type of a PGC Handshake message.
     *
     * @param message payload to be checked.
     * @return true if it´s a handshake message; false otherwise.
     */
    public static boolean isHandshakeMessage(final String message) {
        // Positions 3 and 4 hold the type after "PGC", so the message needs at least 5 chars.
        return message.charAt(3) == 'H' && message.charAt(4) == 'S';
    }

    /**
     * Checks if the target payload is an SM message.
     *
     * @param message payload to be checked.
     * @return true if it´s an SM message; false otherwise.
     */
    public static boolean isSmMessage(final String message) {
        return message.charAt(3) == 'S' && message.charAt(4) == 'M';
    }

    // setters

    /**
     * Changes the execution status.
     *
     * @param newStatus new status derived from the running operation.
     */
    public void setStatus(final ClientStatus newStatus) {
        System.out.println("DEB - CLIENT STATUS CHANGED TO: " + newStatus);
        status = newStatus;
    }

    // destructor
    /**
     * Destroys the client and its componentes.
     */
    public void shutdown() {
        try {
            // Each step has its own try, so a null thread (startThreads never called) still lets
            // the socket close.
            listenerThread.interrupt();
            System.out.println("DEB - Listener Status: " + listenerThread.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            readerThread.interrupt();
            System.out.println("DEB - Reader Status: " + readerThread.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sender.shutdown();
            // Interrupting does not unblock a blocking socket read. Closing the socket makes the
            // listener's read throw, which ends it.
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
