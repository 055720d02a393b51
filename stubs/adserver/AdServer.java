// Stand-in for the ad server, run on this machine: java stubs/adserver/AdServer.java [port] [folder]
// GET /shell serves the folder's shell.json (settings and items), GET /icon/NAME its icons/NAME,
// and GET /log?... takes a log and prints it as "log app=... type=... value=... name=...".
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/adserver");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/shell", exchange -> send(exchange, 200, Files.readAllBytes(folder.resolve("shell.json"))));
		server.createContext("/icon/", exchange -> {
			Path icon = folder.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
			if (Files.isRegularFile(icon)) {
				send(exchange, 200, Files.readAllBytes(icon));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.createContext("/log", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			StringBuilder line = new StringBuilder("log");
			for (String pair : query == null ? new String[0] : query.split("&")) {
				line.append(' ').append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
			}
			System.out.println(line);
			send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		System.out.println("ad server listening on 127.0.0.1:" + port);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
