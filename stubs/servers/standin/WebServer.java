// Stand-in for the app's HTTPS endpoints in tests and runs (one server for all host names, the path
// picks the endpoint; form posts in, plain text out as each caller parses it): login.pgc (account
// per token; "1<alias or N/A>|<public message>", "0<reason>" for an empty token), connect.pgc
// ("<code>|<name>|<state>|<version>"), aliaschecker.pgc ("1" taken / "0" free), aliasregister.pgc
// and pmset.pgc ("1" done / "0" refused) and the default avatar, a small JPEG drawn here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class WebServer {
	private final HttpsServer server;

	WebServer(String keystore, String password, int port) throws Exception {
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(keystore)) { ks.load(in, password.toCharArray()); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		// Started from a daemon thread, so its dispatcher thread is a daemon too.
		StandInServers.Tcp.daemon(server::start).join();
	}

	void close() { server.stop(0); }

	private void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = x.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
			Map<String, String> form = form(body.toString("UTF-8"));
			if (path.endsWith("/defaultavatar.jpg")) {
				reply(x, "image/jpeg", avatar());
				return;
			}
			String answer;
			if (path.endsWith("/login.pgc")) answer = login(form.getOrDefault("token", ""));
			else if (path.endsWith("/connect.pgc")) answer = connect(form.getOrDefault("name", ""));
			else if (path.endsWith("/aliaschecker.pgc")) answer = free(form.getOrDefault("alias", "")) ? "0" : "1";
			else if (path.endsWith("/aliasregister.pgc")) answer = register(form.getOrDefault("alias", ""), form.get("id"));
			else if (path.endsWith("/pmset.pgc")) answer = publicMessage(form.get("id"), form.getOrDefault("pm", ""));
			else {
				x.sendResponseHeaders(404, -1);
				return;
			}
			reply(x, "text/plain; charset=UTF-8", (answer + "\n").getBytes(StandardCharsets.UTF_8));
		} finally {
			x.close();
		}
	}

	private static String connect(String name) {
		int code = StandInServers.statusCode;
		String state = code == 0 ? "down" : code == 1 ? "ready" : code == 2 ? "maintenance" : "";
		return code + "|" + name + "|" + state + "|" + StandInServers.serverVersion;
	}

	private static String login(String token) {
		if (token.isEmpty()) return "0No token was sent.";
		StandInServers.Account a = StandInServers.login(token);
		return "1" + (a.alias != null ? a.alias : "N/A") + "|" + a.publicMessage;
	}

	/** An alias is free when it is usable in the chat and no account has it. */
	private static boolean free(String alias) {
		return !alias.trim().isEmpty() && !alias.matches(".*[|:#$\\]\\r\\n].*") && StandInServers.byAlias(alias) == null;
	}

	private static synchronized String register(String alias, String token) {
		StandInServers.Account a = StandInServers.account(token);
		if (a == null || !free(alias)) return "0";
		a.alias = alias.trim();
		return "1";
	}

	/** The id is the account's token (as aliasregister sends it) or its alias. */
	private static String publicMessage(String id, String pm) {
		StandInServers.Account a = StandInServers.account(id);
		if (a == null && id != null && !id.trim().isEmpty()) a = StandInServers.byAlias(id);
		if (a == null) return "0";
		a.publicMessage = pm;
		return "1";
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> m = new HashMap<>();
		for (String kv : body.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	private static byte[] avatar() throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x9C27B0));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", b);
		return b.toByteArray();
	}

	private static void reply(HttpExchange x, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(200, body.length);
		try (OutputStream o = x.getResponseBody()) { o.write(body); }
	}
}
