package com.braledor.t20;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The score feed for tests, on the address that strings.xml gives: answers with the status and
 * body a test sets. The body starts as the stand-in's sample feed, a match in progress.
 */
class FeedServer {
	int status = 200;
	String body;
	private final HttpServer server;

	FeedServer() throws IOException {
		body = Files.readString(Path.of("stubs/feed.json"));
		server = HttpServer.create(new InetSocketAddress("localhost", 8085), 0);
		server.createContext("/t20feed/v1/livescores.json", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	void stop() {
		server.stop(0);
	}
}
