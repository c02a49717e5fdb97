package solvinix.mirainikkidiary;

import android.widget.Toast;

/**
 * Shows a long toast confirming the public message was saved; it is run on the UI thread after a
 * successful send.
 */
final class PublicMessageToastRunnable implements Runnable 
{
	private PublicMessageRunnable owner;
	
	PublicMessageToastRunnable(final PublicMessageRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		Toast.makeText(owner.tabs.context, "Public message saved!", Toast.LENGTH_LONG).show();
	}
}
