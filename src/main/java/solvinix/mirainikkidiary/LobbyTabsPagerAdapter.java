/*
 * Pager adapter that serves fragments and tab titles from two parallel lists filled by
 * addFragment, so index i of each list belongs to the same page.
 */
package solvinix.mirainikkidiary;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class LobbyTabsPagerAdapter extends FragmentStatePagerAdapter 
{ 
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<String> titles = new ArrayList<String>();
	 
	public LobbyTabsPagerAdapter(final LobbyTabs tabs, FragmentManager fm) 
	{
		super(fm);
	}
	@Override
	public final Parcelable saveState()
	{
		// Returning null means the adapter contributes no saved state of its own.
		return null;
	}
	@Override
	public final Fragment getItem(int index) 
	{
		return fragments.get(index); 
	}
	@Override
	public final int getCount() 
	{
		return fragments.size();
	}
	/**
	 * Call this before the pager reads the adapter; each call adds one page, so getCount grows by
	 * one.
	 */
	public final void addFragment(final Fragment fragment, final String title) 
	{
		fragments.add(fragment);
		titles.add(title);
	}
	@Override
	public final CharSequence getPageTitle(int position) 
	{
		return titles.get(position); 
	}  
}
