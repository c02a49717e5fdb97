package solvinix.mirainikkidiary;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.ArrayList;

import app.dialogs.ErrorCode;
import app.dialogs.ProgressDialogHelper;
import app.dialogs.ProgressType;
import solvinix.mirainikkidiary.model.StatusHolder;
import solvinix.mirainikkidiary.network.ClientStatus;
import solvinix.mirainikkidiary.network.ServerClient;
import solvinix.mirainikkidiary.network.UiReferences;
import solvinix.mirainikkidiary.login.GoogleSignInHelper;
import solvinix.mirainikkidiary.storage.FileStore;

/**
 * Screen that backs up diary pages to the server or restores them from it. Each runSyncStep call
 * does one step, chosen by the client's status.
 */
public class OnlineBackupActivity extends FragmentActivity {
	FileStore pageStore;
	ServerClient syncClient;
	Thread workerThread;
	GoogleSignInHelper signInHelper;
	TextView dateText;
	TextView pagesText;
	RelativeLayout backupInfoLayout;
	ProgressDialogHelper progressHelper = null;
	private Button storeButton;
	Button restoreButton;
	private boolean dialogEnabled = true;
	Context context = this;
	/**
	 * Index of the next page to send in the SENDING step. It goes up by one for each page sent.
	 */
	private int pageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_online_backup);	
		setExplainVisibility(View.INVISIBLE);
		new UiReferences();
        signInHelper = new GoogleSignInHelper(this, this, this, 1);
        signInHelper.signIn(new TokenConfirmListener(this));
		progressHelper = new ProgressDialogHelper(ProgressType.GOOGLE_SIGNING, context, this);
		progressHelper.showProgress();
	    backupInfoLayout = findViewById(R.id.backup_info);
        // Stays hidden until updateBackupInfo reports an earlier backup.
        setBackupInfoVisibility(View.GONE);
        storeButton = findViewById(R.id.buttonStore);
        storeButton.setOnClickListener(new UploadConfirmClickListener(this));
        restoreButton = findViewById(R.id.buttonRestore);    
        restoreButton.setOnClickListener(new RestoreConfirmClickListener(this));
        dateText = findViewById(R.id.textDate);
        pagesText = findViewById(R.id.textPages);
	}
	
    /**
     * Assures that the whole backup process is performed.
     */
    @SuppressWarnings("deprecation")
	public final void runSyncStep(){
    	// STORE and RESTORE may change the status. STORE then calls itself again at once, so the
    	// first page goes out in the same call.
    	switch(syncClient.status){
			case STORE:
				if(pageStore == null)
	    			pageStore = new FileStore(context);
	    		pageStore.refreshFileList();
	    		// With no pages there is nothing to upload, so the dialog closes and the status
	    		// stays STORE.
	    		if(pageStore.getFileNames().size() == 0){
					progressHelper.dismissProgress();
	    		}else{
	    			pageIndex = 0;
	    			syncClient.setStatus(ClientStatus.SENDING);
	    			runSyncStep();
	    		}
				break;
			case SENDING:
	    		// Send each file to server
				if(pageStore.getFileNames().size() > pageIndex){
					showStatus(getString(R.string.sendingPage) + ": " + (pageIndex + 1) + "/" + pageStore.getFileNames().size());
					String fileContent = pageStore.readFile(pageIndex);
					System.out.println("DEB - Sending page content: " + fileContent);
					syncClient.send("PGCSP" + fileContent);
					pageIndex++;
				}else{
					// PGCFI and PGCIN are sent in this order, then the status moves to FINISH.
					syncClient.send("PGCFI");
					syncClient.send("PGCIN");
					syncClient.setStatus(ClientStatus.FINISH);
					progressHelper.dismissProgress();
				}
				break;
			case RESTORE:
				showStatus(getString(R.string.filesToRestore) + ": " + syncClient.restoreValue);
				// Refresh internal file list and delete all files
	    		pageStore = new FileStore(context);
	    		pageStore.refreshFileList();
	    		// clearAll is skipped on an empty store. The list is saved afterwards so
	    		// preferences match the cleared state.
	    		if(pageStore.getFileNames().size() != 0){
		    		pageStore.clearAll();
		    		// Save in preferences the files and number of files
		    		saveFileList();
	    		}
	    		// Check if all files where deleted
	    		if(pageStore.isEmpty()){
	    			// Start downloading the files
	    			syncClient.setStatus(ClientStatus.RECEIVING);
	    			// Requests the file whose number is restoreReady.
	    			syncClient.send("PGCOK" + syncClient.restoreReady);
	    		}else{
	    			showStatus(getString(R.string.impossibleClean));
	    		}		
				break;
			case FINISH:
    			syncClient.setStatus(ClientStatus.WAITING);
				break;
			default: break;
    	}
    }
	
    /**
     * This method is called when the app receives a file from server.
     * @param content The received file
     */
    public final void onFileReceived(String content) {
    	// Needs pageStore, which the RESTORE step sets before any file is requested.
    	System.out.println("DEB - WRITING FILE: " + syncClient.restoreReady);
		showStatus(getString(R.string.downloadingFile) + ": " + syncClient.restoreReady + "/" + syncClient.restoreValue);
		// Save file contents
		boolean saved = pageStore.saveFile(content);
		// A failed save sends no further request, so the exchange stops here.
		if(saved){
			// Check if all files have been received
			if(syncClient.restoreValue > syncClient.restoreReady){
				// Ask for next file
				syncClient.restoreReady++;
				syncClient.send("PGCOK" + syncClient.restoreReady);
			}else{
				// The status is set to FINISH before PGCFI is sent.
				syncClient.setStatus(ClientStatus.FINISH);
				syncClient.send("PGCFI");
				showStatus(getString(R.string.applyingChanges));
				// Update file list and save it to preferences
				saveFileList();
			}
		}else{	
			showStatus("Error while writing the files!");
		}
    }
    
    /**
     * Saves the file list and the number of files to preferences and dismisses the progress dialog.
     */
    private void saveFileList(){
    	// Each name is followed by "|". For example, ["a","b"] is stored as "a|b|" with count "2",
    	// and an empty list as "" with count "0".
    	PreferencesStore preferences = new PreferencesStore(context);
    	pageStore.refreshFileList();
    	ArrayList<String> files = pageStore.getFileNames();
    	String filesText = "";
    	for(int i = 0; i < files.size(); i++){
    		filesText = filesText + files.get(i);
    		filesText = filesText + "|";
    	}
    	// Save file list
		preferences.setFilesNames(filesText);
		// Save amount of files
		preferences.setIncInt(String.valueOf(files.size()));
    	progressHelper.dismissProgress();
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the result for request code 9001 goes to the sign-in helper.
		if(requestCode == 9001){
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			signInHelper.onSignInResult(result);
		}
	}
    
	/**
	 * Shows the given network error dialog, unless dialogs are disabled.
	 * @param error The error code
	 * @param cases Not used here
	 */
	public final void showNetworkDialog(int error, int cases) {
		// Only when dialogs are enabled
		if(dialogEnabled){
			// Show dialog
			Drawable dialogBackground = getResources().getDrawable(R.drawable.dialog_bordered_net);
			// Goes through runOnUiThread so callers on other threads can show the dialog.
			runOnUiThread(new ShowErrorDialogTask(this, error, dialogBackground));
		}
	}
	
	/**
	 * Attemps to connect to the server after the user signs in.
	 */
	public final void connectToServer(){
		syncClient = new ServerClient(this);
		// Reader threads start and the handshake runs only for an open socket.
		if(!syncClient.isSocketClosed()){
			// Socket created successfully
			syncClient.startThreads();
			boolean validated = syncClient.handshake(signInHelper.getAccount().getIdToken());
			// A failed handshake shows nothing further.
			if(validated){
				runOnUiThread(new ShowCheckingBackupsTask(this));
			}
		}else{
			progressHelper.dismissProgress();
			showNetworkDialog(ErrorCode.FAILED_CONNECTION, 1);
		}
	}
	
    /**
     * Sets the backup information.
     * @param backup The last backup found, with an empty date if there is none
     */
    public final void updateBackupInfo(StatusHolder backup){
		// Check if backup was found
		if(backup.text.length() == 0){
			// No previous backup have been found
	        setBackupInfoVisibility(View.GONE);
	        restoreButton.setOnClickListener(null);
		}else{
			// Change last backup date
			runOnUiThread(new SetDateTextTask(this, backup.text));
			// Change page amount last backup
			runOnUiThread(new SetPagesTextTask(this, Integer.toString(backup.value)));
	        setBackupInfoVisibility(View.VISIBLE);
	        restoreButton.setOnClickListener(new RestoreConfirmClickListener(this));
	        // Change button appearance
	        Drawable drawable  = getResources().getDrawable(R.drawable.custom_btn_orange);
	        runOnUiThread(new SetBackgroundTask(this, drawable));
		}
		// If status is init, dismiss the progress and wait
		if(syncClient.status == ClientStatus.INIT){
			progressHelper.dismissProgress();
			syncClient.setStatus(ClientStatus.WAITING);
		}
    }
    
    /**
     * Sets the info layout visibility.
     * @param visibility The value to set, using constants View.VISIBLE, etc.
     */
    private void setBackupInfoVisibility(final int visibility){
    	runOnUiThread(new SetVisibilityTask(this, visibility));
    }
	
    /**
     * Shows a status message, either a error or a progress update.
     * @param message The message to show
     */
    public final void showStatus(String message){
    	runOnUiThread(new ShowMessageTask(this, message));
    }
   
    /**
     * Final update before finishing, make some more changes we missed.
     */
    public final void refreshUi(){
    	runOnUiThread(new CancelProgressTask(this));
    }
	
    /**
     * Closes the connection to the server.
     */
    @Override
    public void onDestroy() {
    	// syncClient stays null until connectToServer runs, hence the check.
    	super.onDestroy();
    	// Close the connection
    	if(syncClient != null)
    		syncClient.shutdown();
    }
    
    /**
     * Shows or hides the backup explanation (backup_explain) on the UI thread.
     * @param visibility The value to set on the explanation, using constants View.VISIBLE, etc.
     */
    public final void setExplainVisibility(int visibility){
    	runOnUiThread(new ExplainVisibilityTask(this, visibility));
    }
    
}
