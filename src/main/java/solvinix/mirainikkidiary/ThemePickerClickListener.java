/*
 * Builds and shows the theme dialog, inflating its layout into a RoundedDialogBuilder and giving
 * the green, pink and black entries their own click listeners. All three listeners share the one
 * markView with the tick image. The dismiss listener, which receives the builder, is attached
 * after showWithBackground.
 */
package solvinix.mirainikkidiary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dialogs.RoundedDialogBuilder;

/**
 * Displays a dialog to pick a theme.
 */
final class ThemePickerClickListener implements View.OnClickListener {
	/**
	 * Handed on through this to each theme listener and to ThemePickerDismissListener.
	 */
	final FragmentLobby lobby;
	
	ThemePickerClickListener(FragmentLobby fragmentLobby) {
		lobby = fragmentLobby;
	}
	
	@Override
	public final void onClick(View v) {
		RoundedDialogBuilder builder = new RoundedDialogBuilder(lobby.context);
		LayoutInflater inflater = (LayoutInflater) 
				lobby.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_custom_layout_theme, null);
		builder.setView(view);
		// A new tick view is made on each click, so every opening of the dialog gets its own
		// shared mark.
		final ImageView markView = new ImageView(lobby.context);
		markView.setImageResource(R.drawable.ic_tick);
		final LinearLayout greenLayout = view.findViewById(R.id.green);
		greenLayout.setOnClickListener(new GreenThemeClickListener(this, markView, greenLayout));	
		final LinearLayout pinkLayout = view.findViewById(R.id.pink);
		pinkLayout.setOnClickListener(new PinkThemeClickListener(this, markView, pinkLayout));
		final LinearLayout blackLayout = view.findViewById(R.id.black);
		blackLayout.setOnClickListener(new BlackThemeClickListener(this, markView, blackLayout));
		// Display
		builder.showWithBackground();
		// The builder itself goes to ThemePickerDismissListener, which is attached after the dialog
		// is shown.
		builder.setButton2Listener(new ThemePickerDismissListener(this, builder));
	}
}
