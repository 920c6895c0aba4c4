/*
 * Stand-in for the app's notify server, which can't be had here: an HTTP server on a free loopback
 * port that keeps each registration sent to reg_id.php or _push/reg_id.php. It makes itself the
 * JVM's HTTP proxy, so the app's own URLs reach it unchanged.
 */
package notify;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NotifyServer {

	private final HttpServer server;
	private final List<String> registrations = new ArrayList<>();

	public NotifyServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		int status = 404;
		String answer = "not found: " + path;
		if (path.equals("/reg_id.php") || path.equals("/_push/reg_id.php")) {
			String registration = path + "?" + (query == null ? "" : query);
			synchronized (registrations) {
				registrations.add(registration);
			}
			status = 200;
			answer = "stored " + registration;
		}
		byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The registrations stored so far, each as its path and query. */
	public List<String> registrations() {
		synchronized (registrations) {
			return new ArrayList<>(registrations);
		}
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}
}
