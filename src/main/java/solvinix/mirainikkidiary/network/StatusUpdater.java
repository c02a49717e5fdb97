/*
 * Runnable, posted to the UI thread by MessageDispatcher, that passes one contact's parsed online
 * status to the contacts fragment.
 */
package solvinix.mirainikkidiary.network;

final class StatusUpdater implements Runnable
{
    //=== FIELDS ===\\
    private MessageDispatcher dispatcher;
    private ContactOnlineStatus status;

    StatusUpdater(MessageDispatcher dispatcher, ContactOnlineStatus status)
    {
        this.dispatcher = dispatcher;
        this.status = status;
    }

    //=== METHODS ===\\
    @Override
    public final void run()
    {
        dispatcher.client.uiReferences.getContactsFragment().updateOnlineStatus(status);

    }
}
