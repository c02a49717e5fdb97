/*
 * Plain holder of the screens the network layer talks to: the lobby tabs activity and the
 * contacts, chat and lobby fragments. SocketClient and its threads read these at the moment a
 * packet or error arrives, without null checks. Each must therefore be set before traffic of its
 * kind comes in, and every getter returns null until its setter runs.
 */
package solvinix.mirainikkidiary.network;

import solvinix.mirainikkidiary.ContactsFragment;
import solvinix.mirainikkidiary.FragmentChat;
import solvinix.mirainikkidiary.FragmentLobby;
import solvinix.mirainikkidiary.LobbyTabs;

public final class UiReferences
{
    private LobbyTabs lobbyTabs = null;
    private ContactsFragment contactsFragment = null;
    private FragmentChat chatFragment = null;
    private FragmentLobby lobbyFragment = null;

    public UiReferences()
    {

    }

    /**
     * Used by the network classes for error dialogs, notices and runOnUiThread.
     */
    public final LobbyTabs getLobbyTabs()
    {
        return lobbyTabs;
    }

    public final void setLobbyTabs(LobbyTabs lobbyTabs)
    {
        this.lobbyTabs = lobbyTabs;
    }

    public final ContactsFragment getContactsFragment()
    {
        return contactsFragment;
    }

    public final void setContactsFragment(ContactsFragment contactsFragment)
    {
        this.contactsFragment = contactsFragment;
    }

    public final FragmentChat getChatFragment()
    {
        return chatFragment;
    }

    public final void setChatFragment(FragmentChat chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    public final FragmentLobby getLobbyFragment()
    {
        return lobbyFragment;
    }

    public final void setLobbyFragment(FragmentLobby lobbyFragment)
    {
        this.lobbyFragment = lobbyFragment;
    }
}
