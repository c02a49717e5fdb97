package solvinix.mirainikkidiary.network;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import app.dialogs.ErrorCode;
import logging.ErrorLogger;
import solvinix.mirainikkidiary.LobbyAct;
import solvinix.mirainikkidiary.LobbyMapFragment;

/**
 * Class intended to handle the lobby sharing maps location server communication.
 * <p>
 * This class ensures the correct transmission of messages between environments using TCP; receiving payloads completely using three threads (listener, reader and write thread).
 *
 */
public final class MapsClient {

    // Class variables
    private Socket socket;
    private InetAddress serverAddress;
    PrintWriter writer; // serialized messages writer from client
    BufferedReader reader; // serialized messages reader from server
    private Thread listenerThread; // TCP client listener in charge of incoming messages reader
    private Thread readerThread; // data payload deserializer in charge of incoming messages
    LobbyAct lobby; // waiting room activity
    private LobbyMapFragment map; // map fragment showing the contact markers
    /**
     * Static and separate from ServerClient.messageQueue. MapsListener fills it and
     * MapsReaderThread drains it.
     */
    static List<Message> messageQueue = new ArrayList<>(); // message queue to be deserialized
    private final Object lock = new Object();
    /**
     * Static single slot: it holds only the payload from the latest sendMessage call.
     */
    static String pendingPayload; // payload to be sent when possible

    /**
     * TCP client constructor; initializes the socket and streams used for TCP communications with the server.
     *
     * @param mapFragment running application´s LobbyMapFragment instance.
     * @param lobbyAct    running application´s LobbyAct instance.
     */
    public MapsClient(final LobbyMapFragment mapFragment, final LobbyAct lobbyAct) {
        try {
            // The system property "mirainikki.maps.host" can point the client at another server.
            serverAddress = InetAddress.getByName(System.getProperty("mirainikki.maps.host", "203.0.113.10"));
            socket = new Socket(serverAddress, 9877);
            System.out.println("DBG - TRYING TO CONNECT TO MAPS SERVER");

            if (socket.isConnected()) {
                System.out.println("DBG - TCP CONNECTED TO THE MAPS SERVER");
            }
            // Autoflush applies only to println, printf and format.
            writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
            // Line-based reading. MapsListener needs the server to end each line with a line
            // terminator.
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            map = mapFragment;
            lobby = lobbyAct;
        } catch (Exception e) {
            System.err.println("DBG - ERROR AL INTENTAR CREAR LA CONEXION DE MAPS");
            // On failure writer, reader, map and lobby all stay null, because map and lobby are
            // set after the connect.
            lobbyAct.postErrorDialog(ErrorCode.MAPS_FAILED);
            e.printStackTrace();
        }
    }

    //------ OBTENER STATE DEL LABEL DE LA SOCKET ------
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
     * Closes the maps connection.
     */
    public void closeConnection() {
        try {
            System.out.println("CLOSING MAPS SOCKET!!!");
            // Closing first makes the listener's blocked readLine fail. The interrupt then wakes
            // the reader from its wait on the queue.
            socket.close();
            readerThread.interrupt();
            listenerThread.interrupt();
        } catch (Exception e) {
            new ErrorLogger();
            e.printStackTrace();
        }
    }

    /**
     * Starts the incoming messages listener and reader threads.
     */
    public void startThreads() {
        // init message reader&parser thread, whose job is dequeuing messages, parsing and casting them into objects. Wakes when there is a new message to parse
        readerThread = new MapsReaderThread(this);
        readerThread.setName("messageReaderThreadMaps made at: " + System.currentTimeMillis());
        readerThread.start();
        // init message listener thread, whose job is turning bytes into messages, then enqueuing them to the queue parsed by our reader&parser thread
        listenerThread = new Thread(new MapsListener(this));
        listenerThread.setName("listenerThreadMaps made at: " + System.currentTimeMillis());
        listenerThread.start();
    }

    /**
     * Method used to send a message to the server.
     * <p>
     * The payload is stored as pending and a new thread running {@link MapsMessageSender} sends it.
     *
     * @param msg textual payload to be sent.
     */
    public void sendMessage(final String msg) {
        pendingPayload = msg;
        new Thread(new MapsMessageSender(this)).start(); // we start a new thread for each message
    }

    //------------------------------------ PARSERS -----------------------------------------
    /**
     * Parses a user list message and adds a marker to the map for each user.
     *
     * @param payload user list payload.
     */
    public void parseUserList(final String payload) {
        boolean boolGUI = true;
        // "]" ends every message (see MapsListener) and is removed before splitting.
        String users = payload.replace("]", "");
        // Lists of 10 chars or fewer add no markers but still toggle mapReady.
        if (users.length() > 10) {
            System.out.println("DBG - LA SENTENCIA A PARTIR ES: " + users);
            // Limit -1 keeps trailing empty fields. "-3.7|40.1|a|b" gives four fields and one
            // marker with id 1.
            String[] fields = users.split("\\|", -1);
            // Needs at least four fields, or ArrayIndexOutOfBoundsException is thrown.
            System.out.println("DBG - EL ARRAY(" + fields.length + ") TIENE COMO MINIMO: " + fields[0] + " y " + fields[1] + " y " + fields[2] + fields[3]);
            int id = 1;
            // every user takes four fields: longitude, latitude and two texts, in the order
            // LocationUpdateTask sends them
            for (int i = 0; i < fields.length; i += 4) {
                // A field count that is not a multiple of 4, or a non-numeric coordinate, throws
                // into MapsReaderThread's catch and ends that thread.
                MapMarker newContact = new MapMarker(id, Double.parseDouble(fields[i]), Double.parseDouble(fields[i + 1]), fields[i + 2], fields[i + 3]);
                if (fields[i + 2].contains("Kaede")) {
                    System.out.println("KAEDE!!");
                }
                map.addContactMarker(newContact);
                id++;
            }
        }
        // boolGUI is always true, so this just flips mapReady on every call.
        map.mapReady = map.mapReady ? false : boolGUI; // toggle the map ready flag
    }

    /**
     * Parses a user update message and updates the location of each user on the map.
     *
     * @param payload user update payload.
     */
    public void parseUserUpdate(final String payload) {

        int i = 0;
        String users = payload.replace("]", "");
        // Unlike parseUserList, this gets the whole message, so the 6-char "PGCGMU" header is cut
        // here. "PGCGMU1.0|2.0|a|b]" becomes "1.0|2.0|a|b".
        users = users.substring(6, users.length());

        String[] fields = users.split("\\|", -1);
        System.out.println("DBG - EL ARRAY UPDATE COMO MINIMO: " + fields[0] + " y " + fields[1] + " y " + fields[2] + fields[3]);
        for (i = 0; i < fields.length; i += 4) {
            map.updateContactLocation(Double.parseDouble(fields[i]), Double.parseDouble(fields[i + 1]), fields[i + 2], fields[i + 3]);
        }
    }

    //------------------------------------ CHEQUEADORES -----------------------------------------
    /**
     * Checks for the correct start of a PGC message.
     *
     * @param message payload to be checked.
     * @return true if it´s a PGC message; false otherwise.
     */
    // auxiliary header checker
    public static boolean isPgcMessage(final String message) {
        return message.charAt(0) == 'P' && message.charAt(1) == 'G' && message.charAt(2) == 'C';
    }

    /**
     * Checks if the target payload is an user list message.
     *
     * @param message payload to be checked.
     * @return true if it´s an user list message; false otherwise.
     */
    public static boolean isUserListMessage(final String message) {
        // Needs at least 6 chars. The reader only checks for 3 before calling.
        return message.charAt(3) == 'G' && message.charAt(4) == 'M' && message.charAt(5) == 'L';
    }

    /**
     * Checks if the target payload is an user update message or not.
     *
     * @param message payload to be checked.
     * @return true if it´s an user update message; false otherwise.
     */
    public static boolean isUserUpdateMessage(final String message) {
        return message.charAt(3) == 'G' && message.charAt(4) == 'M' && message.charAt(5) == 'U';
    }
}
