package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.RelativeLayout;

final class LobbyTabsShowLobbyRunnable implements Runnable
{
	private LobbyTabs tabs;
	
	LobbyTabsShowLobbyRunnable(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	@Override
	public final void run() 
	{
		// The progress dialog closes first on both paths.
		tabs.progressDialog.dismissProgress();
		// With an alias, "PGCFL" is sent and the account and alias fields are filled.
		if(tabs.hasAlias)
		{
			tabs.networkClient.sendMessage("PGCFL");
			final FragmentLobby lobbyFragment = tabs.uiReferences.getLobbyFragment();
			System.out.println("ER - IM FRAGMENT GOING TO HELL: " + lobbyFragment + " with the activity: " + lobbyFragment.getActivity());
			lobbyFragment.accountEditText.setText(lobbyFragment.lobbyTabs.getAccountName());
			lobbyFragment.aliasField.setText(lobbyFragment.lobbyTabs.ownAlias);
			tabs.mainContainer.setVisibility(View.VISIBLE); 
		} 
		else
		{
			final FragmentLobby lobbyFragment = tabs.uiReferences.getLobbyFragment();
			// Without an alias, only the alias info shows, with tabs hidden and paging disabled.
			if(lobbyFragment != null)
			{
				lobbyFragment.aliasInfoLayout.setVisibility(View.VISIBLE);
				tabs.mainContainer.setVisibility(View.VISIBLE);
				tabs.tabLayout.setVisibility(View.INVISIBLE);
				tabs.viewPager.setPagingEnabled(false);
				final RelativeLayout extras = tabs.findViewById(R.id.extras);
				extras.setVisibility(View.GONE);
			}
		}
	}
}
