/*
 * Fragment that shows the fragment_one layout, inflated into the container it is given; onCreate
 * passes straight to the superclass and sets nothing up.
 */
package solvinix.mirainikkidiary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentMaps extends Fragment
{
	@Override
	public final void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager adds the view itself; attaching here
		// would add it twice.
		return inflater.inflate(R.layout.fragment_one, container, false);
	}
}
