// Stand-in for the maps server (TCP 9877, MapsClient) in tests and runs: lines both ways, each
// answer ending in "]". "PGCGML<lobby>|<avatar>" joins a lobby and is answered with the users there
// that have a location ("lon|lat|name|avatar" each); "PGCGMU<lon>|<lat>|<avatar>" sets the user's
// location and is relayed to the others in the lobby as "PGCGMU<lon>|<lat>|<name>|<avatar>]".
// The client sends no user name, so each connection is named "user<n>".
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class MapsServer extends StandInServers.Tcp {
	private static final class User {
		String name, lobby, avatar = "", lon, lat;
		PrintWriter out;
	}

	private final Map<String, List<User>> lobbies = new ConcurrentHashMap<>();
	private final AtomicInteger users = new AtomicInteger();

	MapsServer(int port) throws IOException { super(port); }

	@Override
	void serve(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
		User u = new User();
		u.name = "user" + users.incrementAndGet();
		u.out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
		try {
			for (String line; (line = in.readLine()) != null; ) {
				String[] f = line.length() > 6 ? line.substring(6).split("\\|", -1) : new String[0];
				if (line.startsWith("PGCGML") && f.length == 2) {
					leave(u);
					StringBuilder list = new StringBuilder();
					List<User> lobby = lobbies.computeIfAbsent(f[0], k -> new CopyOnWriteArrayList<>());
					for (User o : lobby)
						if (o.lon != null) list.append(list.length() > 0 ? "|" : "").append(o.lon).append('|').append(o.lat).append('|').append(o.name).append('|').append(o.avatar);
					u.lobby = f[0];
					u.avatar = f[1];
					lobby.add(u);
					send(u, "PGCGML" + list + "]");
				} else if (line.startsWith("PGCGMU") && f.length == 3 && u.lobby != null && number(f[0]) && number(f[1])) {
					u.lon = f[0];
					u.lat = f[1];
					u.avatar = f[2];
					for (User o : lobbies.get(u.lobby))
						if (o != u) send(o, "PGCGMU" + u.lon + "|" + u.lat + "|" + u.name + "|" + u.avatar + "]");
				}
			}
		} finally {
			leave(u);
		}
	}

	private void leave(User u) {
		if (u.lobby != null) lobbies.get(u.lobby).remove(u);
		u.lobby = null;
	}

	private static boolean number(String v) {
		try { Double.parseDouble(v); return true; } catch (NumberFormatException e) { return false; }
	}

	private static void send(User u, String line) {
		synchronized (u.out) { u.out.println(line); }
	}
}
