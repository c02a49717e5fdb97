/*
 * Carries out the lobby popup choices: opening a fixed web page in a viewer, toggling the chat
 * panes, and posting the help notice.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import app.dialogs.DialogKind;

final class LobbyMenuItemListener implements PopupMenu.OnMenuItemClickListener 
{
	private LobbyMenuClickListener owner;
	
	LobbyMenuItemListener(final LobbyMenuClickListener owner)
	{
		this.owner = owner;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) 
	{
		switch(item.getItemId())
		{
		case R.id.twitter: 
			// Any failure to start the viewer, such as no app handling the link, is swallowed so
			// the menu stays usable.
			try
			{
				final Uri uri = Uri.parse("https://twitter.com/example_studio");
				final Intent twitterIntent = new Intent(Intent.ACTION_VIEW, uri);
				owner.lobbyAct.startActivity(twitterIntent);
			}
			catch(Exception e) 
			{
			}         
			break;
		case R.id.chatoff:
			// Toggles the chat views between visible and invisible
			final FragmentChat chatFragment = owner.lobbyAct.chatFragment;
			chatFragment.chatActive = !chatFragment.chatActive;
			if(chatFragment.chatActive)
			{
				chatFragment.messagesLayout.setVisibility(View.VISIBLE);
				chatFragment.writeLayout.setVisibility(View.VISIBLE);
				// This break skips the hiding below; without it, chat that was just shown would be
				// hidden again at once.
				break;
			}
			chatFragment.messagesLayout.setVisibility(View.INVISIBLE);
			chatFragment.writeLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.helpguide:
			owner.lobbyAct.postNotice(DialogKind.INFO);
			break;
		default:
			break; 
		}
		// Returns true for every item, unknown ones included, so each click counts as handled.
		return true;
	}
}
