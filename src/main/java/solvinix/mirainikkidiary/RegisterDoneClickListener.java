/*
 * Handles the log-in button after registration. It dismisses the alias dialog, marks the LobbyTabs
 * activity inactive, closes a showing progress dialog and an open socket, then recreates the
 * activity.
 */
package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Dismisses UI and activity is restarted to complete sign in process.
 */
final class RegisterDoneClickListener implements View.OnClickListener {
	private RegisterCompleteRunnable complete;

	RegisterDoneClickListener(RegisterCompleteRunnable registerCompleteRunnable) {
		complete = registerCompleteRunnable;
	}
	
	@Override
	public final void onClick(View v) {
		complete.task.confirmListener.available.lobby.aliasDialog.dismiss();
		LobbyTabs activity = (LobbyTabs) complete.task.confirmListener.available.lobby.getActivity();
		activity.active = false;
		if(activity.progressDialog.isProgressShowing()){
			activity.progressDialog.dismissProgress();
		}
		// The null check covers an activity that never created its network client.
		if(activity.networkClient != null && !activity.networkClient.isSocketClosed()){
			activity.networkClient.disconnect();
		}
		try{
			// If recreate throws, the exception is only printed and the dialog stays dismissed.
			activity.recreate();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
