/*
 * Enables chat input only while the pager shows the page at index 2; scroll events are ignored.
 */
package solvinix.mirainikkidiary;

import android.support.v4.view.ViewPager;

final class LobbyTabsPageListener implements ViewPager.OnPageChangeListener
{
	private LobbyTabs tabs;
	
	LobbyTabsPageListener(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) { }

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public final void onPageSelected(int position) 
	{
		// Disabling first means every selection starts from off, and only the case below turns
		// input back on.
		tabs.uiReferences.getChatFragment().setInputEnabled(false);
		switch(position)
		{
		case 2:
			tabs.uiReferences.getChatFragment().setInputEnabled(true);
			break;
		default:
			break;
		}
	}
}
