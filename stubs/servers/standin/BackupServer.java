// Stand-in for the backup server (TCP 9880, ServerClient) in tests and runs: "[byte count]payload"
// frames both ways. Handshake by the sign-in token (an empty one is refused); info about the account's last backup;
// stores the pages of an upload when it finishes; sends them back page by page; PGCER on errors.
package standin;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class BackupServer extends StandInServers.Tcp {
	BackupServer(int port) throws IOException { super(port); }

	@Override
	void serve(Socket s) throws IOException {
		InputStream in = new BufferedInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		StandInServers.Account acc = null;
		List<String> upload = null; // pages of the upload in progress
		for (String m; (m = readFrame(in)) != null; ) {
			if (m.length() < 5 || !m.startsWith("PGC")) continue;
			String cmd = m.substring(3, 5), arg = m.substring(5);
			if (cmd.equals("HS")) {
				acc = arg.isEmpty() ? null : StandInServers.login(arg);
				frame(out, acc != null ? "PGCHSOK" : "PGCHSNO");
			} else if (acc == null) {
				frame(out, "PGCER");
			} else if (cmd.equals("IN")) {
				JsonObject o = new JsonObject();
				o.addProperty("value", acc.backup.size());
				o.addProperty("text", acc.backupDate);
				frame(out, "PGCIN" + o);
			} else if (cmd.equals("ST")) {
				upload = new ArrayList<>();
				frame(out, "PGCOK");
			} else if (cmd.equals("SP") && upload != null) {
				upload.add(arg);
				frame(out, "PGCOK");
			} else if (cmd.equals("FI")) {
				// Ends an upload (its pages become the account's backup) or a restore.
				if (upload != null) {
					acc.backup = upload;
					acc.backupDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
					upload = null;
				}
				frame(out, "PGCOK");
			} else if (cmd.equals("RE")) {
				frame(out, acc.backup.isEmpty() ? "PGCER" : "PGCOK" + acc.backup.size());
			} else if (cmd.equals("OK") && arg.matches("\\d{1,9}")) {
				// Page numbers count from 1.
				int n = Integer.parseInt(arg);
				List<String> pages = acc.backup;
				frame(out, n >= 1 && n <= pages.size() ? "PGCSP" + pages.get(n - 1) : "PGCER");
			} else {
				frame(out, "PGCER");
			}
		}
	}
}
