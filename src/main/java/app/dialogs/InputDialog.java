/*
 * Builds and shows a styled input dialog whose title, message, input field and buttons depend on
 * an integer dialog type. The constructor inflates a custom layout, and buildAndShow puts the
 * title and message into it and shows the dialog. It then adds a type-specific EditText to the
 * shown dialog and wires its buttons to listener objects that hold this builder. Those listeners
 * read the package-visible fields alertDialog, inputField, dialogType, context and activity, so
 * buildAndShow must run before any button is clicked. A rounded texture bitmap is set as the
 * background last.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solvinix.mirainikkidiary.LobbyTabs;
import solvinix.mirainikkidiary.R;

/**
 * Covers deprecated calls used below, such as setTextAppearance(Context, int) and
 * Resources.getDrawable(int).
 */
@SuppressWarnings("deprecation")
public final class InputDialog extends AlertDialog.Builder {

	Context context;
	Activity activity;
	/**
	 * Created by buildAndShow for each listed type; stays null for an unknown type.
	 */
	EditText inputField;
	private View dialogView;
	/**
	 * Character limit for every field except the avatar URL, also used as those fields' width in
	 * ems.
	 */
	private int maxLengthShort = 40;
	/**
	 * Character limit used only for the avatar URL field.
	 */
	private int maxLengthLong = 200;
	/**
	 * A DialogType constant that picks the title, message and field here and the action
	 * OkButtonListener takes.
	 */
	int dialogType;
	/**
	 * Null until show() in buildAndShow returns, so setFirstButton and the listeners depend on
	 * that call having run.
	 */
	AlertDialog alertDialog;

	/**
	 * The style is passed to the base builder as the dialog theme.
	 */
	public InputDialog(final int dialogType, Context context, Activity activity) {
		super(context, R.style.inputDialogStyle);
		this.dialogType = dialogType;
		this.context = context;
		this.activity = activity;
		// Inflated with no parent, so the view stays detached until buildAndShow hands it to
		// setView.
		dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_layout, null);
	}

	/**
	 * Writes into the custom layout's own title view without calling the base builder, so the
	 * standard title area stays unset; returns this for chaining.
	 */
	@Override
	public final AlertDialog.Builder setTitle(CharSequence title) {
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		return this;
	}

	/**
	 * Like setTitle, this fills the layout's message view and leaves the base builder's message
	 * unset.
	 */
	@Override
	public final AlertDialog.Builder setMessage(CharSequence message) {
		((TextView) dialogView.findViewById(R.id.message)).setText(message);
		return this;
	}

	/**
	 * Looks up button1 in the shown dialog, so it works only after alertDialog is assigned; it
	 * makes the button visible and attaches the listener.
	 */
	private AlertDialog.Builder setFirstButton(final CharSequence buttonText, final View.OnClickListener buttonClickListener) {
		Button button = alertDialog.findViewById(R.id.button1);
		button.setVisibility(View.VISIBLE);
		button.setText(buttonText);
		button.setOnClickListener(buttonClickListener);
		return this;
	}

	/**
	 * Order matters: the custom view is passed to setView before show(), and every lookup through
	 * alertDialog comes after show() returns the dialog.
	 */
	public final void buildAndShow() {

		// An unknown type keeps these empty strings as its title and message.
		String title = "";
		String message = "";

		switch (dialogType) {
			case DialogType.PUBLIC_MESSAGE:
				title = context.getString(R.string.public_message_title);
				message = context.getString(R.string.public_message_message);
				break;
			case DialogType.AVATAR_URL:
				title = context.getString(R.string.avatar_url_title);
				message = context.getString(R.string.avatar_url_message);
				break;
			case DialogType.CHANGE_PASSWORD:
				title = context.getString(R.string.changePassword);
				message = context.getString(R.string.pass_yes);
				break;
			case DialogType.SEARCH_PAGE:
				title = context.getString(R.string.searchPageTitle);
				message = context.getString(R.string.searchPageMessage);
				break;
			case DialogType.ADD_CONTACT:
				// This type uses fixed English text rather than string resources.
				title = "Add new contact";
				message = "Enter the contact name you wish to add as contact";
				break;

			default:
				break;
		}

		// Back presses and outside taps won't close the dialog; the OK and cancel listeners
		// dismiss it.
		setCancelable(false);
		setTitle(title);
		setMessage(message);

		if (dialogView != null) {
			setView(dialogView);
		}

		// The returned dialog is stored so setFirstButton and the listeners can reach its views
		// and dismiss it.
		alertDialog = show();
		// Button 1 shows only for the types that give it a listener through setFirstButton.
		alertDialog.findViewById(R.id.button1).setVisibility(View.GONE);

		// Each listed branch builds a new EditText, wraps it in a centered vertical LinearLayout
		// and adds that to the customizedContent container. Clearing FLAG_NOT_FOCUSABLE and
		// FLAG_ALT_FOCUSABLE_IM lets the added field take focus and bring up the soft keyboard.
		switch (dialogType) {
			case DialogType.PUBLIC_MESSAGE:
				try {
					inputField = new EditText(context);
					inputField.setTextAppearance(context, R.style.inputDialogStyle);
					InputFilter[] filterArrayPublic = new InputFilter[1];
					// LengthFilter cuts input at 40 characters; for example, pasting 50 characters
					// into an empty field keeps the first 40.
					filterArrayPublic[0] = new InputFilter.LengthFilter(maxLengthShort);
					inputField.setFilters(filterArrayPublic);
					// Prefilled with the current public message. A non-blank value starts the field
					// disabled until the Edit button enables it.
					inputField.setText(((LobbyTabs) activity).getPublicMessage());
					// If getPublicMessage returns null, trim throws, and the catch below ends the
					// branch with no field added.
					if (((LobbyTabs) activity).getPublicMessage().trim().length() > 0) {
						inputField.setEnabled(false);
					}

					final LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					final LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Width is 40 ems, taken from the same limit as the character count.
					inputField.setEms(maxLengthShort);
					inputField.setLayoutParams(fieldParams);

					inputField.setGravity(Gravity.CENTER);
					layout.setGravity(Gravity.CENTER);

					layout.addView(inputField);
					((LinearLayout) alertDialog.findViewById(R.id.customizedContent)).addView(layout);
					alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					final String editString = context.getString(R.string.edit);
					// The Edit button gets a listener holding this builder, which enables the
					// field when clicked.
					final EnableEditListener editButtonListener = new EnableEditListener(this);
					setFirstButton(editString, editButtonListener);

				} catch (Exception e) {
					// A failure is printed and the branch ends, but the OK and cancel buttons
					// after the switch are still wired.
					e.printStackTrace();
				}
				break;

			case DialogType.AVATAR_URL:
				try {
					inputField = new EditText(context);
					inputField.setTextAppearance(context, R.style.inputDialogStyle);
					InputFilter[] filterArrayURL = new InputFilter[1];
					filterArrayURL[0] = new InputFilter.LengthFilter(maxLengthLong);
					inputField.setFilters(filterArrayURL);
					// This field is 10 ems wide even though it accepts up to 200 characters.
					inputField.setEms(10);
					// A non-blank avatar URL starts the field disabled, the same as the public
					// message.
					inputField.setText(LobbyTabs.avatarUrl);
					// LobbyTabs.avatarUrl is a static field; a null value makes trim throw, and
					// the catch ends the branch.
					if (LobbyTabs.avatarUrl.trim().length() > 0) {
						inputField.setEnabled(false);
					}

					final LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					final LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					inputField.setLayoutParams(fieldParams);
					inputField.setGravity(Gravity.CENTER);
					layout.setGravity(Gravity.CENTER);
					layout.addView(inputField);
					((LinearLayout) alertDialog.findViewById(R.id.customizedContent)).addView(layout);
					alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

					final String editString = context.getString(R.string.edit);
					// Same Edit button as the public message branch, but with a listener made for
					// the avatar field.
					final AvatarUrlEditListener editButtonListener = new AvatarUrlEditListener(this);
					setFirstButton(editString, editButtonListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DialogType.CHANGE_PASSWORD:
				try {
					inputField = new EditText(context);
					inputField.setTextAppearance(context, R.style.inputDialogStyle);
					// This branch and the next two skip the prefill and the Edit button, so the
					// field starts empty and enabled.
					InputFilter[] filterArrayPassword = new InputFilter[1];
					filterArrayPassword[0] = new InputFilter.LengthFilter(maxLengthShort);
					inputField.setFilters(filterArrayPassword);

					final LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					final LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					inputField.setEms(maxLengthShort);
					inputField.setLayoutParams(fieldParams);
					inputField.setGravity(Gravity.CENTER);
					layout.setGravity(Gravity.CENTER);
					layout.addView(inputField);
					((LinearLayout) alertDialog.findViewById(R.id.customizedContent)).addView(layout);
					alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DialogType.SEARCH_PAGE:
				try {
					inputField = new EditText(context);
					inputField.setTextAppearance(context, R.style.inputDialogStyle);
					InputFilter[] filterArraySearchPage = new InputFilter[1];
					filterArraySearchPage[0] = new InputFilter.LengthFilter(maxLengthShort);
					inputField.setFilters(filterArraySearchPage);

					final LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					final LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					inputField.setEms(maxLengthShort);
					inputField.setLayoutParams(fieldParams);
					inputField.setGravity(Gravity.CENTER);
					layout.setGravity(Gravity.CENTER);
					layout.addView(inputField);
					((LinearLayout) alertDialog.findViewById(R.id.customizedContent)).addView(layout);
					alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Builds the same field as the search branch, and then the activity is asked to hide
			// the keyboard.
			case DialogType.ADD_CONTACT:
				try {
					inputField = new EditText(context);
					inputField.setTextAppearance(context, R.style.inputDialogStyle);
					InputFilter[] filterArrayContact = new InputFilter[1];
					filterArrayContact[0] = new InputFilter.LengthFilter(maxLengthShort);
					inputField.setFilters(filterArrayContact);

					final LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					final LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					inputField.setEms(maxLengthShort);
					inputField.setLayoutParams(fieldParams);
					inputField.setGravity(Gravity.CENTER);
					layout.setGravity(Gravity.CENTER);
					layout.addView(inputField);
					((LinearLayout) alertDialog.findViewById(R.id.customizedContent)).addView(layout);
					alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					((LobbyTabs) activity).hideKeyboard();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}

		// OK on button2 and cancel on button3 are wired for every type, unknown ones included.
		final String okString = context.getString(R.string.ok);
		final OkButtonListener okButtonListener = new OkButtonListener(this);
		Button okButton = alertDialog.findViewById(R.id.button2);
		okButton.setText(okString);
		okButton.setOnClickListener(okButtonListener);

		final String cancelString = context.getString(R.string.cancel);
		final CancelButtonListener cancelButtonListener = new CancelButtonListener(this);
		Button cancelButton = alertDialog.findViewById(R.id.button3);
		cancelButton.setText(cancelString);
		cancelButton.setOnClickListener(cancelButtonListener);

		// The texture drawable is redrawn into a new bitmap of the same size, clipped to a rounded
		// rectangle, so the pixels outside the corners are never drawn.
		final ImageView background = alertDialog.findViewById(R.id.imageBackground);
		final Drawable bgImage = context.getResources().getDrawable(R.drawable.darkmetaltexture);
		// The cast assumes the drawable resource is a BitmapDrawable; anything else throws
		// ClassCastException here.
		Bitmap texture = ((BitmapDrawable) bgImage).getBitmap();
		final Bitmap output = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), texture.getConfig());

		final Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The shader fills the shape with the texture 1:1. CLAMP never comes into play because the
		// rectangle matches the texture exactly.
		paint.setShader( new BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) );
		// The corner radii are 50 bitmap pixels in x and y; for example, a 400x300 texture gives a
		// 400x300 output with each corner rounded on a 50-pixel radius.
		canvas.drawRoundRect(new RectF(0, 0, texture.getWidth(), texture.getHeight()), 50, 50, paint);
		background.setImageBitmap(output);
	}

}
