/*
 * Runnable that carries a parsed contact list to the contacts fragment. MessageDispatcher posts it
 * with runOnUiThread, so the fragment is updated on the UI thread.
 */
package solvinix.mirainikkidiary.network;

import java.util.List;

final class ContactListUpdater implements Runnable
{
    //=== FIELDS ===\\
    private MessageDispatcher dispatcher;
    private List contacts;

    ContactListUpdater(MessageDispatcher dispatcher, List contacts)
    {
        this.dispatcher = dispatcher;
        this.contacts = contacts;
    }

    //=== METHODS ===\\

    @Override
    public final void run()
    {
        dispatcher.client.uiReferences.getContactsFragment().updateContactList(this.contacts);
    }
}
