/*
 * Stand-in for the gamertag web API and its image host, which can't be reached from here.
 *
 * The app reaches it through the JVM's proxy setting (http.proxyHost and http.proxyPort pointing
 * at it on 127.0.0.1), so the URLs in the app stay as they are.
 * - GET /gamertag.ashx?GamerTag=T, or a POST of the form GamerTag=T: the stored reply
 *   stubs/gamers/<T in lower case>.xml; an unknown or empty T gets a reply whose Valid is false.
 * - Any other path: the file under stubs/ at that path (the images that the replies name), else 404.
 *
 * Run alone from the project's folder: java stubs/GamertagApi.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GamertagApi implements HttpHandler {
	private static final File root_ = new File("stubs");
	private static final String NOT_FOUND = "<?xml version=\"1.0\"?>\n<Profile><Valid>false</Valid></Profile>\n";

	/** Starts serving on 127.0.0.1 at port, or at a free port when port is 0. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new GamertagApi());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		if (path.equals("/gamertag.ashx")) {
			String form = exchange.getRequestMethod().equals("POST")
					? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					: exchange.getRequestURI().getRawQuery();
			File reply = new File(root_, "gamers/" + gamertag(form).toLowerCase() + ".xml");
			body = reply.isFile() ? Files.readAllBytes(reply.toPath()) : NOT_FOUND.getBytes(StandardCharsets.UTF_8);
		} else {
			File file = new File(root_, path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
				body = new byte[0];
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The decoded GamerTag field of a URL-encoded form, or "" when it has none. */
	private static String gamertag(String form) {
		if (form != null) {
			for (String pair : form.split("&")) {
				if (pair.startsWith("GamerTag=")) {
					return URLDecoder.decode(pair.substring("GamerTag=".length()), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}
}
