/*
 * Posts the typed alias to the server's alias check on a background thread and hands the verdict
 * back to the UI thread through runOnUiThread. The first character of the reply decides: '1' posts
 * AliasTakenRunnable, '0' posts AliasAvailableRunnable, and any other reply or any exception posts
 * a connection-failure message with the alias input enabled again. The connection is disconnected
 * in finally whenever it was opened.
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
 * Checks if an alias is previously taken on a HTTPS server.
 */
final class AliasCheckTask implements Runnable {
	/**
	 * Only used to reach lobby, whose aliasInput holds the alias and whose aliasDialog shows the
	 * result.
	 */
	private AliasCheckClickListener clickListener;
	
	AliasCheckTask(AliasCheckClickListener aliasCheckClickListener) {
		clickListener = aliasCheckClickListener;
	}
	
	@Override
	public final void run() {
		// Get values
		FragmentLobby fragmentLobby = clickListener.lobby;
		String aliasVal = fragmentLobby.aliasInput.getText().toString();
		URL url;
		HttpURLConnection connection = null;
		try {
			//Create connection
			String urlParameters = "alias=" + URLEncoder.encode(aliasVal, "UTF-8");
			url = new URL("https://diary-server.example/apps/mirainikki/aliaschecker.pgc");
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
			// writeBytes keeps only the low byte of each char, which is enough here because the
			// encoded parameters are plain ASCII.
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
				fragmentLobby.getActivity().runOnUiThread(new AliasTakenRunnable(fragmentLobby));
			}else if(response.toString().charAt(0) == '0'){
				 fragmentLobby.getActivity().runOnUiThread(new AliasAvailableRunnable(fragmentLobby));
			}else{
				// true leaves the alias input enabled so another alias can be typed and checked.
				fragmentLobby.getActivity().runOnUiThread(new AliasTakenRunnable(fragmentLobby, R.string.failed_connection_1, true));
			}
		}catch(Exception e){
			e.printStackTrace();
			fragmentLobby.getActivity().runOnUiThread(new AliasTakenRunnable(fragmentLobby, R.string.failed_connection_1, true));
			return;
		}finally{
			if(connection != null) {
				connection.disconnect();
			}
		}
	}
}
