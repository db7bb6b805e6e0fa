// A stand-in for the news sites' web servers, so that the app can be tried where no machine
// reaches them. Run as `java stubs/FeedServer.java PORT` from the project's folder; the app
// reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). A request
// for http://HOST/PATH?QUERY is answered with the file stubs/sites/HOST/PATH (the query dropped),
// and with 404 where there is none.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

	public static void main(String[] args) throws IOException {
		Path sites = Paths.get("stubs", "sites");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			Path file = sites.resolve(uri.getHost() + uri.getPath());
			boolean found = Files.isRegularFile(file);
			System.out.println(exchange.getRequestMethod() + " " + uri + (found ? "" : " 404"));
			if (found) {
				// Unlike a real site's server, this sets no Content-Type header, only the status
				// and body length.
				exchange.sendResponseHeaders(200, Files.size(file));
				try (OutputStream body = exchange.getResponseBody()) {
					Files.copy(file, body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}
}
