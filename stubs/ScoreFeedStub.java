// Stand-in for the score feed server, which can't be had here. It answers on localhost:8085, the
// address that src/main/res/values/strings.xml gives the app, with the feed file it is given,
// read again on each request so that an edited file shows on the next tap.
// Run: java stubs/ScoreFeedStub.java stubs/feed.json
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ScoreFeedStub {
	public static void main(String[] args) throws Exception {
		Path feed = Path.of(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8085), 0);
		server.createContext("/t20feed/v1/livescores.json", exchange -> {
			byte[] body = Files.readAllBytes(feed);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Score feed stand-in serving " + feed + " on http://localhost:8085/");
	}
}
