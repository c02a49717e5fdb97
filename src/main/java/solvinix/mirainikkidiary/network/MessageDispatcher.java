/*
 * Consumer thread that drains SocketClient's shared message queue and routes each packet by its
 * header. Texts start with PGC, then a two-letter type at positions 3 and 4, then a body from
 * position 5. Chat, private-message, friend-list, online-status and server-notice bodies go to UI
 * objects taken from uiReferences. Handshake replies set the client's authorized or refused flag
 * and wake joinChannel. The thread waits on the queue's monitor, which SocketReader notifies after
 * each add, and it stops when disconnect interrupts it.
 */
package solvinix.mirainikkidiary.network;

import java.lang.reflect.Type;
import java.util.List;

final class MessageDispatcher extends Thread
{
    final SocketClient client;

    //Class that immediately delivers the contents of received packets to the app.
    MessageDispatcher(SocketClient client)
    {
        this.client = client;
    }

    @Override
    final public void run()
    {
        try
        {
            // All work happens under the queue lock, so SocketReader cannot add while a packet is
            // being handled. The UI calls below also run with that lock held.
            while(true)
            {
                synchronized (SocketClient.messageQueue)
                {
                    if(SocketClient.messageQueue.size() != 0)
                    {
                        // Oldest message first. It is removed before handling, so a packet that
                        // throws is not retried.
                        Message message = SocketClient.messageQueue.get(0);
                        SocketClient.messageQueue.remove(0);
                        String text = new String(message.text);

                        //Skip anything that does not start with the PGC header.
                        if (!SocketClient.isPgcPacket(message.text)) {
                            continue;
                        }

                        // The type checks read positions 3 and 4. A text shorter than five
                        // characters throws inside this try and is dropped; one shorter than three
                        // already threw in isPgcPacket, outside it, and ends the thread through
                        // the outer catch.
                        try
                        {
                            if (SocketClient.isChatPacket(text))
                            {
                                // For example, PGCCHhello appends hello.
                                this.client.uiReferences.getChatFragment().appendMessage(
                                        text.substring(5, text.length()) //Remove header from string.
                                );
                            }
                            else if(SocketClient.isHandshakePacket(text))
                            {
                                // The flags change under client.lock, so joinChannel, waiting on
                                // the same monitor, sees them when notify wakes it.
                                synchronized (client.lock)
                                {
                                    //Server can authorize client to join the channel here; joinChannel shows a refusal.
                                    if (text.contains("OK"))
                                    {
                                        client.authorized = true; //Updated here
                                    }
                                    if (text.contains("NO"))
                                    {
                                        client.refused = true;
                                    }
                                    client.lock.notify(); //Wake up the thread waiting in joinChannel.
                                }
                            }
                            else if(SocketClient.isFriendListPacket(text))
                            {
                                //Process contact list after the user has logged in.
                                if(text.length() > 5)
                                {
                                    String json = text.substring(5, text.length());
                                    // The token carries the generic List<ContactModel> type, which
                                    // a plain class literal cannot express because of erasure.
                                    Type listType = new ContactListToken(this).getType();
                                    List<ContactModel> list = new com.google.gson.Gson().fromJson(json, listType);
                                    //Apply the modifications to reflect the online status of each contact to the informationView
                                    client.uiReferences.getLobbyTabs().runOnUiThread(new ContactListUpdater(this, list));
                                }
                            }
                            else if (SocketClient.isPrivateMessagePacket(text))
                            {
                                // The body is parsed straight into a PrivateMessageModel and
                                // handed to the contacts fragment on this thread, not through
                                // runOnUiThread.
                                String json = text.substring(5, text.length());
                                PrivateMessageModel pmModel = new com.google.gson.Gson().fromJson(json, PrivateMessageModel.class);
                                client.uiReferences.getContactsFragment().onMessageReceived(pmModel);
                            }
                            else if (SocketClient.isOnlineStatusPacket(text))
                            {
                                //Process the online status of a single contact.
                                if(text.length() > 5)
                                {
                                    String json = text.substring(5, text.length());
                                    ContactOnlineStatus contact = new com.google.gson.Gson().fromJson(json, ContactOnlineStatus.class);
                                    // Posted to the UI thread through StatusUpdater, like the
                                    // contact list.
                                    this.client.uiReferences.getLobbyTabs().runOnUiThread(new StatusUpdater(this, contact));
                                }
                            }
                            else if (SocketClient.isServerMessagePacket(text))
                            {
                                if(text.length() > 5)
                                {
                                    String messageText = text.substring(5, text.length());
                                    // Unlike the contact updates, showNotice is called directly
                                    // from this thread.
                                    client.uiReferences.getLobbyTabs().showNotice(messageText);
                                }

                            }
                        }
                        catch (Exception e)
                        {
                            //A packet whose body fails to parse is dropped; the next one is still delivered.
                            e.printStackTrace();
                        }
                        // Loops back to check the queue again before waiting, so several queued
                        // messages are all handled after a single notify.
                        continue;
                    }
                    // Releases the lock while waiting; SocketReader's notify after each add wakes
                    // the thread.
                    SocketClient.messageQueue.wait();
                    // An interrupt from disconnect normally makes wait throw InterruptedException,
                    // which ends the loop through the outer catch instead of here.
                    if (interrupted())
                    {
                        return;
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("MUERTE SOCKET");
            e.printStackTrace();
            // Any exception ends the thread and drops whatever was still queued. The queue is
            // static and shared by every SocketClient.
            SocketClient.messageQueue.clear();
        }
    }
}
