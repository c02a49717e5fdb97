/*
 * Opens the lobby options popup, anchored to the menu button, on each click. It builds a new
 * PopupMenu from menu_lobby and sends item choices to LobbyMenuItemListener.
 */
package solvinix.mirainikkidiary;

import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

final class LobbyMenuClickListener implements View.OnClickListener 
{
	final LobbyAct lobbyAct;
	
	LobbyMenuClickListener(final LobbyAct lobbyAct)
	{
		this.lobbyAct = lobbyAct;
	}
	@Override
	public final void onClick(View v)
	{
		final PopupMenu popupMenuLobbyOptions = new PopupMenu(lobbyAct, lobbyAct.menuButton);
		final Menu menuLobbyOptions = popupMenuLobbyOptions.getMenu();
		popupMenuLobbyOptions.getMenuInflater().inflate(R.menu.menu_lobby, menuLobbyOptions);
		popupMenuLobbyOptions.setOnMenuItemClickListener(new LobbyMenuItemListener(this));
		popupMenuLobbyOptions.show();
	}	
}
