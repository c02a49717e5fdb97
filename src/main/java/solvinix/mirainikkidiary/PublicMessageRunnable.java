/*
 * Sends the tabs' public message to the server as a form-encoded POST, on whichever thread runs
 * it. On success, a toast runnable is posted to the UI thread. On any exception, the stack trace
 * is printed and a notice is shown. The connection is disconnected afterwards whenever it was
 * opened.
 */
package solvinix.mirainikkidiary;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class PublicMessageRunnable implements Runnable
{
	final LobbyTabs tabs;
	
	PublicMessageRunnable(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	@Override
	public final void run() 
	{
		HttpURLConnection connection = null;
		try
		{
			// Both values are URL-encoded as UTF-8, so characters like & or = in the message
			// cannot split the form fields.
			final String urlParameters = "id=" + URLEncoder.encode(tabs.getToken(), "UTF-8") + "&pm=" + URLEncoder.encode(tabs.publicMessage, "UTF-8");
			URL url = new URL("https://studio.example/apps/mirainikki/pmset.pgc");
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The encoded string holds only ASCII, so its byte count equals its length; for
			// example "id=a&pm=b" gives 9.
			connection.setRequestProperty("Content-Length", "" + Integer.toString(urlParameters.getBytes().length));
			connection.setRequestProperty("Content-Language", "en-US");  
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			//Send request
			DataOutputStream wr = new DataOutputStream (connection.getOutputStream ());
			wr.writeBytes(urlParameters);
			wr.flush ();
			wr.close ();
			//Get Response  
			InputStream inputStream = connection.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer response = new StringBuffer(); 
			while(true)
			{
				String line = rd.readLine();
				if(line == null) break;
				response.append(line);
				response.append('\r');
			}
			rd.close();
			tabs.runOnUiThread(new PublicMessageToastRunnable(this));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			tabs.showNotice("Public message not saved!");
		} 
		finally 
		{
			if(connection != null) 
			{
				connection.disconnect(); 
			}
		}
	}
}
