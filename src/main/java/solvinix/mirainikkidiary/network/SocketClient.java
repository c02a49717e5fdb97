/*
 * Owns the TCP connection to the chat server and the threads around it. The constructor connects.
 * startThreads then starts SocketReader, which turns socket reads into Message objects on the
 * static messageQueue, and MessageDispatcher, which drains that queue and routes packets to the
 * UI. Outgoing text goes through sendMessage on a fresh SocketWriter thread. joinChannel sends a
 * PGCHS handshake and blocks until the dispatcher reports the server's answer, so startThreads
 * must run before it.
 */
package solvinix.mirainikkidiary.network;

import app.dialogs.ErrorCode;

import java.io.DataInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class SocketClient
{
    /**
     * Static, so it is shared by every SocketClient. SocketReader adds to it and MessageDispatcher
     * removes from it, both under its monitor.
     */
    static List<Message> messageQueue = new ArrayList<>();
    private InetAddress serverAddress;
    private Socket socket;
    PrintWriter writer;
    DataInputStream reader;
    private Thread readerThread;
    /**
     * Static slot that SocketWriter reads when its thread runs.
     */
    static String pendingMessage;
    /**
     * Monitor that joinChannel waits on and MessageDispatcher notifies after a handshake reply.
     */
    final Object lock = new Object();
    /**
     * authorized and refused are set by MessageDispatcher when a handshake reply contains OK or NO
     * respectively; joinChannel waits until one of them is true.
     */
    volatile boolean authorized;
    volatile boolean refused;
    /**
     * Supplies the activity and fragments in which received packets and errors are shown.
     */
    UiReferences uiReferences;

    public SocketClient(UiReferences uiReferences)
    {
        try
        {
            this.uiReferences = uiReferences;
            this.authorized = false;
            this.serverAddress = InetAddress.getByName("server1.chat-host.example");
            this.socket = new Socket(serverAddress, 9876);
            socket.isConnected();
            // Auto-flush is on, so each println in SocketWriter is sent at once, encoded as UTF-8.
            this.writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
            this.reader = new DataInputStream(socket.getInputStream());
        }
        catch (Exception e)
        {
            // On failure, socket may stay null and writer and reader unset; isSocketClosed then
            // reports true.
            this.uiReferences.getLobbyTabs().showErrorDialog(ErrorCode.FAILED_CONNECTION, 1);
            e.printStackTrace();
        }
    }

    public final boolean isSocketClosed()
    {
        // A client whose connection never opened counts as closed.
        return (socket != null) ? socket.isClosed() : true;
    }

    /**
     * Closing the socket ends SocketReader's blocked read, and the interrupt stops
     * MessageDispatcher's wait. If startThreads never ran, readerThread is null and the catch
     * absorbs the exception.
     */
    public final void disconnect()
    {
        try
        {
            socket.close();
            readerThread.interrupt();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true on an OK reply and false with a CONNECTION_REFUSED dialog on a NO reply. It
     * returns false without a dialog if the wait is interrupted, and blocks the calling thread
     * until one of these happens.
     */
    public final boolean joinChannel(String channelName)
    {
        boolean joined = true;
        try
        {
            //Send channel data first.
            sendMessage("PGCHS" + channelName);
            synchronized (lock)
            {
                // Checking the flags before waiting also covers a reply that arrived before the
                // wait began.
                while(!this.authorized && !this.refused)
                {
                    lock.wait();
                }

                if(this.authorized)
                {
                    return true;
                }
            }
            this.uiReferences.getLobbyTabs().showErrorDialog(ErrorCode.CONNECTION_REFUSED, 1);
            joined = false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            joined = false;
        }
        return joined;
    }

    public final void startThreads()
    {
        //start thread for reading data in the messageQueue.
        readerThread = new MessageDispatcher(this);

        readerThread.setName("messageReaderThread made at: " + System.currentTimeMillis());
        readerThread.start();

        //Create a thread to await for messages and process them.
        Thread listenerThread = new Thread(new SocketReader(this));
        listenerThread.setName("listenerThread made at: " + System.currentTimeMillis());
        listenerThread.start();
    }

    /**
     * Each call starts its own writer thread, so the caller never blocks on the socket.
     */
    public final void sendMessage(String contents)
    {
        pendingMessage = contents;
        new Thread(new SocketWriter(this)).start();
    }

    //Pre-analyzer for server messages.
    public static boolean isChatPacket(String packet)
    {
        // All type checks read positions 3 and 4 after the PGC prefix; for example, PGCOS marks an
        // online-status packet. A text shorter than five characters throws
        // StringIndexOutOfBoundsException.
        return (packet.charAt(3) == 'C' && packet.charAt(4) == 'H');
    }

    public static boolean isPgcPacket(String packet)
    {
        return (packet.charAt(0) == 'P' && packet.charAt(1) == 'G' && packet.charAt(2) == 'C');
    }

    public static boolean isHandshakePacket(String packet)
    {
        return (packet.charAt(3) == 'H' && packet.charAt(4) == 'S');
    }

    public static boolean isFriendListPacket(String packet)
    {
        return (packet.charAt(3) == 'F' && packet.charAt(4) == 'L');
    }

    public static boolean isPrivateMessagePacket(String packet)
    {
        return (packet.charAt(3) == 'P' && packet.charAt(4) == 'M');
    }

    public static boolean isOnlineStatusPacket(String packet)
    {
        return (packet.charAt(3) == 'O' && packet.charAt(4) == 'S');
    }

    public static boolean isServerMessagePacket(String packet)
    {
        return (packet.charAt(3) == 'S' && packet.charAt(4) == 'M');
    }

}
