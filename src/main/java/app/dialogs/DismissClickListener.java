/*
 * Closes the builder's dialog when clicked; setupDialog attaches it to button1 for every kind.
 */
package app.dialogs;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener
{
	private DialogBuilder builder; 
	DismissClickListener(DialogBuilder builderRef)
	{
		builder = builderRef;
	}
    @Override
	public final void onClick(View view)
    {
    	builder.dialog.dismiss();
    }
}
