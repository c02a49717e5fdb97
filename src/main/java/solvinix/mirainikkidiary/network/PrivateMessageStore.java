/*
 * In-memory store of private messages grouped by user id, with each user's list kept in arrival
 * order. addMessage creates a user's list on first use and appends to it; getMessages returns the
 * stored list object itself.
 */
package solvinix.mirainikkidiary.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PrivateMessageStore
{
    private Map<String, ArrayList<PrivateMessageModel>> messagesByUser;

    public PrivateMessageStore()
    {
        messagesByUser = new HashMap<>();

    }

    public final void addMessage(String userId, PrivateMessageModel message)
    {
        ArrayList<PrivateMessageModel> messageList;

        //If user is not in memory, we add it to the collection.
        if(!messagesByUser.containsKey(userId))
        {
            messageList = new ArrayList<>();
        }
        else
        {
            messageList = messagesByUser.get(userId);
        }

        //Add the message to the user message list.
        messageList.add(message);
        // Needed for a newly created list; for an existing one it puts back the same object.
        messagesByUser.put(userId, messageList); //save changes
    }

    public final ArrayList<PrivateMessageModel> getMessages(String userId)
    {
        ArrayList<PrivateMessageModel> messages = null;

        if(this.messagesByUser.containsKey(userId))
        {
            messages = messagesByUser.get(userId);
        }
        // Null, not an empty list, for a user with no messages.
        return messages;
    }
}
