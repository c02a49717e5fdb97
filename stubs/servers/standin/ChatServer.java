// Stand-in for the chat server (TCP 9876, SocketClient) in tests and runs: reads the client's lines,
// answers with "[byte count]payload" frames. Join by a token a login made, public chat relayed with
// the sender's alias, friend requests kept per pair (1 pending, 2 accepted, 3 declined), friend
// list, private messages to friends, online status to friends on join and leave, server notices.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatServer extends StandInServers.Tcp {
	private static final class Pair {
		StandInServers.Account from, to;
		int status;
	}

	private final List<Pair> pairs = new ArrayList<>();
	/** Joined connections and their accounts. */
	private final Map<Socket, StandInServers.Account> joined = new ConcurrentHashMap<>();

	ChatServer(int port) throws IOException { super(port); }

	/** Sends a server notice (PGCSM) to every joined client. */
	public void notice(String text) {
		for (Socket s : joined.keySet()) send(s, "PGCSM" + text);
	}

	@Override
	void serve(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				if (line.startsWith("PGC") && line.length() >= 5) handle(s, line.substring(3, 5), line.substring(5));
			} catch (RuntimeException e) { /* a malformed message is dropped */ }
		}
	}

	private void handle(Socket s, String cmd, String arg) {
		StandInServers.Account me = joined.get(s);
		if (cmd.equals("HS")) {
			StandInServers.Account a = StandInServers.account(arg);
			if (a == null) { send(s, "PGCHSNO"); return; }
			joined.put(s, a);
			send(s, "PGCHSOK");
			if (me == null && count(a) == 1) announce(a, 1);
		} else if (me == null) {
			return;
		} else if (cmd.equals("CH") && me.alias != null) {
			for (Socket o : joined.keySet()) send(o, "PGCCH" + me.alias + ":" + arg);
		} else if (cmd.equals("FL")) {
			send(s, "PGCFL" + list(me));
			for (StandInServers.Account f : friends(me))
				if (count(f) > 0) send(s, "PGCOS" + status(f, 1));
		} else if (cmd.equals("CA")) {
			request(me, StandInServers.byAlias(arg));
		} else if (cmd.equals("CR")) {
			JsonObject o = new Gson().fromJson(arg, JsonObject.class);
			answer(me, StandInServers.byAlias(o.get("alias").getAsString()), o.get("status").getAsInt());
		} else if (cmd.equals("CD")) {
			delete(me, StandInServers.byAlias(arg));
		} else if (cmd.equals("PM")) {
			JsonObject o = new Gson().fromJson(arg, JsonObject.class);
			StandInServers.Account to = StandInServers.byAlias(o.get("receiver").getAsString());
			if (to != null && friends(me).contains(to)) {
				o.addProperty("sender", me.alias);
				sendTo(to, "PGCPM" + o);
			}
		}
	}

	@Override
	void closed(Socket s) {
		StandInServers.Account a = joined.remove(s);
		if (a != null && count(a) == 0) announce(a, 0);
	}

	private void request(StandInServers.Account me, StandInServers.Account to) {
		if (to == null || to == me || me.alias == null) return;
		synchronized (pairs) {
			Pair p = find(me, to);
			if (p == null) pairs.add(p = new Pair());
			else if (p.status != 3) return;
			p.from = me; p.to = to; p.status = 1;
		}
		update(me, to);
	}

	private void answer(StandInServers.Account me, StandInServers.Account from, int status) {
		if (status != 2 && status != 3) return;
		synchronized (pairs) {
			Pair p = find(me, from);
			if (p == null || p.to != me || p.status != 1) return;
			p.status = status;
		}
		update(me, from);
		if (status == 2) {
			if (count(from) > 0) sendTo(me, "PGCOS" + status(from, 1));
			if (count(me) > 0) sendTo(from, "PGCOS" + status(me, 1));
		}
	}

	private void delete(StandInServers.Account me, StandInServers.Account other) {
		synchronized (pairs) {
			Pair p = find(me, other);
			if (p == null) return;
			pairs.remove(p);
		}
		update(me, other);
	}

	private Pair find(StandInServers.Account a, StandInServers.Account b) {
		synchronized (pairs) {
			for (Pair p : pairs)
				if ((p.from == a && p.to == b) || (p.from == b && p.to == a)) return p;
			return null;
		}
	}

	private List<StandInServers.Account> friends(StandInServers.Account a) {
		List<StandInServers.Account> r = new ArrayList<>();
		synchronized (pairs) {
			for (Pair p : pairs)
				if (p.status == 2 && (p.from == a || p.to == a)) r.add(p.from == a ? p.to : p.from);
		}
		return r;
	}

	/**
	 * The pairs of a user as ContactModel reads them (declined ones left out): alias and public
	 * message of the other user; "from"/"to" hold the user's own token on its side, which
	 * updateContactList compares, and the other user's alias on the other side.
	 */
	private String list(StandInServers.Account me) {
		JsonArray arr = new JsonArray();
		synchronized (pairs) {
			for (Pair p : pairs) {
				if (p.status == 3 || (p.from != me && p.to != me)) continue;
				StandInServers.Account other = p.from == me ? p.to : p.from;
				JsonObject o = new JsonObject();
				o.addProperty("from", p.from == me ? me.token : other.alias);
				o.addProperty("to", p.to == me ? me.token : other.alias);
				o.addProperty("status", p.status);
				o.addProperty("alias", other.alias);
				o.addProperty("personalMessage", other.publicMessage);
				arr.add(o);
			}
		}
		return arr.toString();
	}

	private static String status(StandInServers.Account a, int online) {
		JsonObject o = new JsonObject();
		o.addProperty("alias", a.alias);
		o.addProperty("onlineStatus", online);
		o.addProperty("personalMessage", a.publicMessage);
		return o.toString();
	}

	/** Sends both users their new friend list. */
	private void update(StandInServers.Account a, StandInServers.Account b) {
		sendTo(a, "PGCFL" + list(a));
		sendTo(b, "PGCFL" + list(b));
	}

	private void announce(StandInServers.Account a, int online) {
		if (a.alias == null) return;
		for (StandInServers.Account f : friends(a)) sendTo(f, "PGCOS" + status(a, online));
	}

	private int count(StandInServers.Account a) {
		int n = 0;
		for (StandInServers.Account b : joined.values()) if (b == a) n++;
		return n;
	}

	private void sendTo(StandInServers.Account a, String payload) {
		for (Map.Entry<Socket, StandInServers.Account> e : joined.entrySet())
			if (e.getValue() == a) send(e.getKey(), payload);
	}

	private static void send(Socket s, String payload) {
		synchronized (s) {
			try { frame(s.getOutputStream(), payload); } catch (IOException e) { /* closed */ }
		}
	}
}
