package solvinix.mirainikkidiary.network;

import android.view.View;

import com.google.gson.Gson;

import app.dialogs.ErrorCode;
import solvinix.mirainikkidiary.model.StatusHolder;

/**
 * Class used to instantiate a message handler thread to be run by a {@link ServerClient} instance.
 * <p>
 * This reader thread queries the messages received from Backup server. It gets rid of the PGC message header and changes the flow depending on the received text and current application status.
 *
 */
final class MessageReaderThread extends Thread {

    // client managing this thread
    private ServerClient client;

    /**
     * Instance the reader thread for a given Client client.
     *
     * @param serverClient {@link ServerClient} client managing this reader.
     */
    MessageReaderThread(final ServerClient serverClient) {
        super();
        client = serverClient;
    }

    /**
     * Client message queue handler and data deserializer method.
     * <p>
     * The {@link Message}s in {@link ServerClient#messageQueue} are processed, getting ride of the PGC header. The resulting UTF-8 text contained in messages is processed by this method and different actions are performed depending on the received message data.
     */
    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                synchronized (ServerClient.messageQueue) {
                    // Waits in a loop so a wakeup with the queue still empty waits again. An
                    // interrupt during wait ends the thread.
                    while (ServerClient.messageQueue.size() == 0 && !isInterrupted()) {
                        try {
                            // if the queue is empty the reader enters in wait state
                            ServerClient.messageQueue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            System.out.println("DEB - " + "READER OUT!");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Index 0 is the oldest entry, so messages are handled in arrival order.
                    Message msg = ServerClient.messageQueue.get(0); // get first element from list
                    ServerClient.messageQueue.remove(0); // pop first element from list
                    String text = new String(msg.text);

                    // now we will work with text as our payload
                    System.out.println("Message received: " + text);
                    // continue leaves the synchronized block and goes back to waiting for the
                    // queue.
                    if (!ServerClient.isPgcMessage(msg.text)) {
                        System.out.println("Message discarded!");
                        continue;
                    }
                    if (ServerClient.isHandshakeMessage(text)) {
                        // Same monitor handshake() waits on. "OK" and "NO" each set their flag and
                        // wake it; handshake() then shows the refused dialog.
                        synchronized (client.lock) {
                            if (text.contains("OK")) {
                                client.handshakeAccepted = true;
                                client.activity.setExplainVisibility(View.VISIBLE);
                            }
                            if (text.contains("NO")) {
                                client.activity.refreshUi();
                                client.handshakeRefused = true;
                            }
                            System.out.println("DEB - Notify:" + String.valueOf(client.lock));
                            client.lock.notify();
                        }
                    }
                    // Strips the header and type. "PGCOK42" gives type "OK" and cleanMessage "42".
                    // A message under 5 chars throws into the outer catch, which ends the thread.
                    String cleanMessage = text.substring(5, text.length());
                    // Handshake messages also reach this switch. Their type "HS" matches no case.
                    switch (text.substring(3, 5)) {
                        case "OK":
                            try {
                                switch (client.status) {
                                    case RESTORE:
                                        // In RESTORE the payload must be an integer. A
                                        // NumberFormatException skips runSyncStep and leaves
                                        // restoreReady unchanged.
                                        client.restoreValue = 0;
                                        client.restoreValue = Integer.valueOf(cleanMessage);
                                        client.restoreReady = 1;
                                        break;
                                    default:
                                        break;
                                }
                                // Called on every "OK", whatever the status.
                                client.activity.runSyncStep();
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            break;
                        case "ER": // server error
                            System.out.println("Client status when error happened: " + client.status);
                            switch (client.status) {
                                case RECEIVING: // server error while receiving
                                    // refresh UI
                                    client.activity.refreshUi();
                                    client.activity.showNetworkDialog(ErrorCode.DATA_TRANSMISSION, 1);
                                    // set progress to error status
                                    client.activity.setExplainVisibility(View.INVISIBLE);
                                    // stop this thread
                                    interrupt();
                                    break;
                                default: //SERVER ERROR
                                    // refresh UI
                                    client.activity.refreshUi();
                                    client.activity.showNetworkDialog(ErrorCode.DATA_TRANSMISSION, 1);
                                    // set progress to error status
                                    client.activity.setExplainVisibility(View.INVISIBLE);
                                    // stop this thread
                                    interrupt();
                                    break;
                            }

                            break;
                        case "IN": // server info message
                            try {
                                // parse the JSON data from incoming message
                                StatusHolder backupInfo = new Gson().fromJson(cleanMessage, StatusHolder.class);
                                // update fields from OnlineBackup Activity UI
                                client.activity.updateBackupInfo(backupInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            break;
                        case "SP": // server notification handled while receiving
                            // "SP" messages are dropped unless status is RECEIVING.
                            if (client.status == ClientStatus.RECEIVING) {
                                client.activity.onFileReceived(cleanMessage);
                            }
                            break;
                    }
                    if (ServerClient.isSmMessage(text)) {
                        if (text.length() > 5) {
                            String cleanmsg = text.substring(5, text.length());
                        }
                    }
                }
            }
            System.out.println("DEB - " + "READER OUT!!");
        } catch (Exception e) {
            System.out.println("MUERTE DE READER OUT");
            e.printStackTrace();
            // The queue is static, so this also drops messages queued for any other ServerClient.
            ServerClient.messageQueue.clear();
        }
    }
}
