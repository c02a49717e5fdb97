/*
 * Maps user names to their View case-insensitively; register replaces any earlier view for the
 * same name.
 */
package solvinix.mirainikkidiary.network;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class ViewRegistry
{
    private Map<String, View> views = new HashMap<>();

    public ViewRegistry()
    {
    }

    public final void register(String userName, View view)
    {
        // All keys are lowercased, so Alice and ALICE share one entry; lookups lowercase their
        // argument too.
        String user = userName.toLowerCase();
        // Only register locks views; isConnected, getView and clear do not.
        synchronized (views)
        {
            if (this.isConnected(user)) {
                views.remove(user);
            }
            views.put(user, view);
            System.out.println("USER: " + user + " CONNECTED.");
        }
    }

    public final boolean isConnected(String userName)
    {
        return views.containsKey(userName.toLowerCase());
    }

    public final View getView(String userName)
    {
        return views.get(userName.toLowerCase());
    }

    public final void clear()
    {
        this.views.clear();
    }
}
