/*
 * Every click stores theme 1 through a new PreferencesStore on the lobby's context and moves the
 * marker icon into this row's layout, so it marks only the latest choice. BlackThemeClickListener
 * and GreenThemeClickListener do likewise for 2 and 0.
 */
package solvinix.mirainikkidiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stores colour theme 1 and moves the shared marker icon into this row's layout.
 */
final class PinkThemeClickListener implements View.OnClickListener
{
	private ThemePickerClickListener owner;
	private ImageView iconView;
	private LinearLayout layout;
	
	PinkThemeClickListener(ThemePickerClickListener owner, ImageView iconView, LinearLayout layout)
	{
		super();
		this.owner = owner;
		this.iconView = iconView;
		this.layout = layout;
	}

	@Override
	public final void onClick(View v)
	{
		new PreferencesStore(this.owner.lobby.context).setColorTheme(1);
		
		// A view can have only one parent, so it is detached before addView, which would otherwise
		// throw.
		if(iconView.getParent() != null) {
			((ViewGroup)iconView.getParent()).removeView(iconView);
		}
		
		layout.addView(iconView);
	}
	
}
