/*
 * Map button listener that swaps a new LobbyMapFragment into the fragmentMain container of the
 * held LobbyAct, after setting mapOpenState to 1 and playing sound 2.
 */
package solvinix.mirainikkidiary;

import android.app.FragmentTransaction;
import android.view.View;

final class LobbyOpenMapListener implements View.OnClickListener
{
	private LobbyAct lobbyAct;
	
	LobbyOpenMapListener(final LobbyAct lobbyAct)
	{
		this.lobbyAct = lobbyAct;
	}
	@Override
	public final void onClick(final View v) 
	{
		// This passes whenever mapOpenState is not 1. Setting it to 1 below makes further clicks
		// replace no fragment until it changes.
		if(LobbyAct.isLobbyIdValid() && (lobbyAct.mapOpenState == 0 || lobbyAct.mapOpenState != 1))
		{
			lobbyAct.mapOpenState = 1;
			lobbyAct.soundLoader.playSound(2, 1.0F, 1.0F, 0, 1.0F);
			final LobbyMapFragment mapFragment = new LobbyMapFragment();
			final FragmentTransaction transaction = lobbyAct.getFragmentManager().beginTransaction();
			transaction.replace(R.id.fragmentMain, mapFragment);
			// commit only schedules the replacement; it is applied later on the main thread, not
			// before onClick returns.
			transaction.commit();
		}
	}
}
