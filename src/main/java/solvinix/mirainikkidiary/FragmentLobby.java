/*
 * Runs the lobby's main pane: once the host activity exists it looks up its views, attaches a
 * listener to the alias button and to each of three option areas, and starts loading the avatar
 * into the round icon. The static helpers take the fragment as an argument and read its context
 * and lobbyTabs fields, so they depend on onActivityCreated having filled them. The alias dialog
 * stores its builder, input and dialog back in the fragment, where the listeners it installs,
 * which receive the fragment, can reach the typed alias.
 */
package solvinix.mirainikkidiary;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.DialogKind;
import app.dialogs.DialogType;
import app.dialogs.InputDialog;

public class FragmentLobby extends Fragment
{
	private RelativeLayout publicMessageLayout; 
	private RelativeLayout positionDeviationLayout;  
	private RelativeLayout colorPaletteLayout;  

	AlertDialog.Builder dialogBuilder;
	LobbyTabs lobbyTabs;
	Context context;
	AlertDialog aliasDialog;
	private Button createAliasButton;
	EditText accountEditText;
	EditText aliasInput,aliasField;
	RelativeLayout aliasInfoLayout;

	//Builds and shows the dialog for entering an alias.
	static void showAliasDialog(FragmentLobby lobby)
	{
		// A new builder and input are made on every call, so reopening the dialog starts with an
		// empty field and replaces the references the previous dialog left in the fragment.
		lobby.dialogBuilder = new AlertDialog.Builder(lobby.context, R.style.simpleDialogStyle);
		lobby.aliasInput = new EditText(lobby.context);
		lobby.dialogBuilder.setCancelable(false);
		// The length filter caps typed or pasted text at 15 characters; setEms below only sizes
		// the field to about that width.
		InputFilter[] filters = {new InputFilter.LengthFilter(15)};
		lobby.aliasInput.setFilters(filters);
		LinearLayout layout = new LinearLayout(lobby.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lobby.aliasInput.setEms(15);
		lobby.aliasInput.setLayoutParams(params);
		lobby.aliasInput.setGravity(Gravity.CENTER);
		layout.setGravity(Gravity.CENTER);
		layout.addView(lobby.aliasInput);
		lobby.dialogBuilder.setMessage(lobby.getString(R.string.alias_limits));
		lobby.dialogBuilder.setTitle(lobby.getString(R.string.alias_enter));
		lobby.dialogBuilder.setView(layout);
		lobby.dialogBuilder.setPositiveButton(lobby.getString(R.string.ok), new LobbyDismissListener(lobby));
		lobby.dialogBuilder.setNegativeButton(lobby.getString(R.string.cancel), new LobbyCancelListener(lobby));
		// show() creates and displays the dialog, and AlertDialog makes its buttons only then, so
		// the button lookup must come after it. Replacing the positive button's listener means a
		// click goes to AliasCheckClickListener and AlertDialog no longer dismisses the dialog by
		// itself.
		lobby.aliasDialog = lobby.dialogBuilder.show();
		
		//Own click handling for the positive button
		lobby.aliasDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new AliasCheckClickListener(lobby));
		((TextView) lobby.aliasDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
		// The title view is found through the platform's id name at run time; getIdentifier gives
		// 0 for an unknown name, findViewById then returns null, and the check below leaves the
		// title alone.
		TextView title = lobby.aliasDialog.findViewById(lobby.context.getResources()
				.getIdentifier("alertTitle", "id", "android"));
		if (title != null)
		{
			title.setGravity(Gravity.CENTER);
		}
		((InputMethodManager) lobby.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(lobby.aliasInput, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * Builds a fresh public-message input dialog on each call, bound to the fragment's host
	 * activity.
	 */
	static void openPublicMessageDialog(FragmentLobby lobby)
	{
		new InputDialog(DialogType.PUBLIC_MESSAGE, lobby.context, lobby.lobbyTabs).buildAndShow();
	}
	
	static void showProtectLocationDialog(FragmentLobby lobby)
	{
		lobby.getResources().getDrawable(R.drawable.dialog_bordered);
		lobby.lobbyTabs.showLobbyDialog(DialogKind.PAUSE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		
		return inflater.inflate(R.layout.layout_lobby_1, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// The host must be a LobbyTabs; under any other activity this cast throws
		// ClassCastException.
		lobbyTabs = ((LobbyTabs)getActivity());
		System.out.println("ER - IM FRAGMENT (((( "+this+")))) WITH ACTIVITY: "+lobbyTabs);
    	
    	// Kept for the static dialog helpers, which build their dialogs and views with it.
    	context = getView().getContext();
    	
    	accountEditText = getView().findViewById(R.id.editText1);

		aliasField = getView().findViewById(R.id.aliasEditText);
		aliasInfoLayout = getView().findViewById(R.id.aliasinfo);
    	
    	//LISTENERS
		//SET THE CLICK LISTENERS
		createAliasButton = getView().findViewById(R.id.buttonCreateAlias); 
		createAliasButton.setOnClickListener
			(
					new CreateAliasClickListener(this)					
			);
		
		publicMessageLayout = getView().findViewById(R.id.publicmessage);
		publicMessageLayout.setOnClickListener(new PublicMessageClickListener(this));
		
		positionDeviationLayout = getView().findViewById(R.id.positiondeviation);
		positionDeviationLayout.setOnClickListener(new PositionDeviationClickListener(this));
		
		
		colorPaletteLayout = getView().findViewById(R.id.colorPalette);
		colorPaletteLayout.setOnClickListener(new ThemePickerClickListener(this));
		
		if (LobbyTabs.avatarUrl.trim().length() > 0)
		{
			if (LobbyTabs.avatarUrl.matches("^(http)s?\\:\\/\\/.*\\.(jpg|png|bmp|gif)$"))
				new RoundedIconLoadTask(this,(ImageView) getView().findViewById(R.id.imageViewIcon)).execute(LobbyTabs.avatarUrl);
			else
				Toast.makeText(getActivity().getApplicationContext(),"ERROR: Invalid picture URL", Toast.LENGTH_LONG).show();
		}
		else if (LobbyTabs.avatarUrl.trim().length() == 0)
		{
			// A blank avatarUrl loads a fixed default avatar instead.
			new RoundedIconLoadTask(this,(ImageView) getView().findViewById(R.id.imageViewIcon)).execute("https://avatars.example/apps/mirainikki/res/defaultavatar.jpg");
		}
	}
	
}
