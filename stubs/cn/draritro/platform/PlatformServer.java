// Stand-in for the platform server (the game's own server, not rebuilt here): a small HTTP server
// on the JDK's com.sun.net.httpserver that answers "ac=order" with an order_id made from the
// request and takes "ac=role". It keeps each request's query and form values, in order.
package cn.draritro.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class PlatformServer implements HttpHandler {
	public final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();

	private final HttpServer server;

	/** Starts listening on 127.0.0.1 at a free port. */
	public PlatformServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/platform_api/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), values);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		parse(body.toString("UTF-8"), values);
		requests.add(values);
		JSONObject reply = new JSONObject();
		try {
			if ("order".equals(values.get("ac"))) {
				if (Integer.parseInt(values.get("amount")) > 0) {
					reply.put("order_id", values.get("channel") + "_" + values.get("uid") + "_"
							+ requests.size());
				} else {
					reply.put("error", "amount must be positive");
				}
			} else if ("role".equals(values.get("ac"))) {
				reply.put("code", 0);
			} else {
				reply.put("error", "unknown ac");
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		byte[] out = reply.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static void parse(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
					URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}
}
