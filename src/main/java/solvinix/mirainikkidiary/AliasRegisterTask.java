/*
 * Registers the confirmed alias on the server on a background thread, posting it as the alias
 * field and the LobbyTabs token as the id field. A reply starting with '1' posts
 * RegisterCompleteRunnable to the UI thread. Any other reply or any exception posts
 * AliasTakenRunnable with a connection-failure message and the alias input kept disabled.
 */
package solvinix.mirainikkidiary;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Register the selected alias on the server and logs in when complete.
 */
final class AliasRegisterTask implements Runnable {
	/**
	 * RegisterCompleteRunnable reads this to get back to the lobby through
	 * confirmListener.available.lobby.
	 */
	final AliasConfirmClickListener confirmListener;

	AliasRegisterTask(AliasConfirmClickListener aliasConfirmClickListener) {
		confirmListener = aliasConfirmClickListener;
	}
	
	@Override
	public final void run() {
		// Create connection
		URL url;
		HttpURLConnection connection = null;
		try {
			// Create connection
			String urlParameters = "alias=" + URLEncoder.encode(confirmListener.available.lobby.aliasInput.getText().toString(), "UTF-8") + "&id=" + URLEncoder.encode(((LobbyTabs) confirmListener.available.lobby.getActivity()).getToken(), "UTF-8");
			url = new URL("https://diary-server.example/apps/mirainikki/aliasregister.pgc");
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", 
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length", "" + 
					Integer.toString(urlParameters.getBytes().length));
			connection.setRequestProperty("Content-Language", "en-US");  
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			//Send request
			DataOutputStream wr = new DataOutputStream (
					connection.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.flush();
			wr.close();
			//Get Response	
			InputStream is = connection.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			String line;
			StringBuffer response = new StringBuffer();
			while((line = rd.readLine()) != null) {
				response.append(line);
				response.append('\r');
			}
			rd.close();
			// Check result
			if(response.toString().charAt(0) == '1'){
				confirmListener.available.lobby.getActivity().runOnUiThread(new RegisterCompleteRunnable(this));
			}else{
				// false keeps the alias input disabled, while the re-enabled positive button still
				// runs AliasConfirmClickListener, so the same alias can be sent again.
				confirmListener.available.lobby.getActivity().runOnUiThread(new AliasTakenRunnable(confirmListener.available.lobby, R.string.failed_connection_1, false));
			}
		}catch(Exception e){
			e.printStackTrace();
			confirmListener.available.lobby.getActivity().runOnUiThread(new AliasTakenRunnable(confirmListener.available.lobby, R.string.failed_connection_1, false));
			return;
		}finally{
			if(connection != null) {
				connection.disconnect();
			}
		}
	}
}
