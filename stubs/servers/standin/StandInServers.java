// Stand-in for the app's servers in tests and runs (none can be had here): starts the chat, backup,
// maps and HTTPS stand-ins on this machine and holds the state they share: accounts per token
// (made by the login), and the server check's status code and version.
package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServers {
	/** One user, known by the token its login sent. */
	public static final class Account {
		public final String token;
		public volatile String alias;
		public volatile String publicMessage = "";
		volatile List<String> backup = Collections.emptyList();
		volatile String backupDate = "";
		Account(String token) { this.token = token; }
	}

	private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
	static volatile int statusCode = 1, serverVersion = 1;
	private static ChatServer chat;
	private static BackupServer backup;
	private static MapsServer maps;
	private static WebServer web;

	private StandInServers() {}

	/** The login: the account of a non-empty token, made on its first login. */
	public static Account login(String token) {
		return accounts.computeIfAbsent(token, Account::new);
	}

	/** The account a login made for this token, or null. */
	public static Account account(String token) {
		return token == null ? null : accounts.get(token);
	}

	static Account byAlias(String alias) {
		for (Account a : accounts.values())
			if (a.alias != null && alias != null && a.alias.equalsIgnoreCase(alias.trim())) return a;
		return null;
	}

	/** What connect.pgc reports: 0 down, 1 ready, 2 maintenance. */
	public static void setStatusCode(int code) { statusCode = code; }

	/** The server version connect.pgc reports; above the app's versionCode means update required. */
	public static void setServerVersion(int version) { serverVersion = version; }

	public static ChatServer chat() { return chat; }

	/** Starts all four on 127.0.0.1; ports and keystore from the standin.* system properties. */
	public static synchronized void start() throws Exception {
		if (chat != null) return;
		try {
			chat = new ChatServer(Integer.getInteger("standin.chat.port", 9876));
			backup = new BackupServer(Integer.getInteger("standin.backup.port", 9880));
			maps = new MapsServer(Integer.getInteger("standin.maps.port", 9877));
			web = new WebServer(System.getProperty("standin.keystore", "target/standin.jks"),
					System.getProperty("standin.storepass", "changeit"), Integer.getInteger("standin.https.port", 443));
			chat.listen();
			backup.listen();
			maps.listen();
		} catch (Exception e) {
			stop();
			throw e;
		}
	}

	/** Stops all, closes their sockets and forgets all state. */
	public static synchronized void stop() {
		if (chat != null) chat.close();
		if (backup != null) backup.close();
		if (maps != null) maps.close();
		if (web != null) web.close();
		chat = null; backup = null; maps = null; web = null;
		accounts.clear();
		statusCode = 1;
		serverVersion = 1;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-in servers running; Ctrl-C stops them.");
		Thread.currentThread().join();
	}

	/** A TCP server on 127.0.0.1 with one daemon thread per connection. */
	abstract static class Tcp {
		private final ServerSocket server = new ServerSocket();
		final List<Socket> sockets = new CopyOnWriteArrayList<>();
		private Thread acceptor;

		Tcp(int port) throws IOException {
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		}

		/** Starts taking connections, once the subclass is set up. */
		final void listen() {
			acceptor = daemon(() -> {
				try {
					while (true) {
						Socket s = server.accept();
						sockets.add(s);
						daemon(() -> {
							try { serve(s); } catch (IOException | RuntimeException e) { /* connection ends */ }
							finally { sockets.remove(s); closed(s); close(s); }
						});
					}
				} catch (IOException e) { /* closed */ }
			});
		}

		abstract void serve(Socket s) throws IOException;

		void closed(Socket s) {}

		/** Closes the sockets; returns once the port is free again. */
		final void close() {
			close(server);
			for (Socket s : sockets) close(s);
			try { if (acceptor != null) acceptor.join(2000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
		}

		static void close(java.io.Closeable c) {
			try { c.close(); } catch (IOException e) { /* already closed */ }
		}

		static Thread daemon(Runnable r) {
			Thread t = new Thread(r, "standin");
			t.setDaemon(true);
			t.start();
			return t;
		}

		/** Writes one "[byte count]payload" frame, as Packet reads it. */
		static void frame(OutputStream out, String payload) {
			byte[] b = payload.getBytes(StandardCharsets.UTF_8);
			synchronized (out) {
				try {
					out.write(("[" + b.length + "]").getBytes(StandardCharsets.US_ASCII));
					out.write(b);
					out.flush();
				} catch (IOException e) { /* the reader sees the closed socket */ }
			}
		}

		/** Reads one "[byte count]payload" frame as ServerClient sends it; null at the end. */
		static String readFrame(InputStream in) throws IOException {
			int c = in.read();
			if (c < 0) return null;
			if (c != '[') throw new IOException("no frame");
			int n = 0;
			while ((c = in.read()) != ']') {
				if (c < '0' || c > '9' || n > 10_000_000) throw new IOException("bad frame length");
				n = n * 10 + (c - '0');
			}
			byte[] b = new byte[n];
			try { new DataInputStream(in).readFully(b); } catch (EOFException e) { return null; }
			return new String(b, StandardCharsets.UTF_8);
		}
	}
}
