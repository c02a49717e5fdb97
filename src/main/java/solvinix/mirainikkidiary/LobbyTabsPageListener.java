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
	public final void onPageScrollStateChanged(int arg0) { }

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) { }

	@Override
	public final void onPageSelected(int arg0) 
	{
		// The third tab is deactivated on every selection and reactivated only for page 2, so it
		// is active only while shown.
		tabs.uiReferences.getChatFragment().setInputEnabled(false);
		switch(arg0)
		{
		case 2:
			tabs.uiReferences.getChatFragment().setInputEnabled(true);
			break;
		default:
			break;
		}
	}
}
