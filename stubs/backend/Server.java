/*
 * Replacement for the FindBus app's backend: HTTP plumbing and parameter parsing (the state and the
 * endpoints are in Backend.java, the reference data in data.json).
 *
 * Start: backend.Server [port] (default 8080); tests: Server.start(0) picks a free port.
 * Reference data: the file named by system property findbus.backend.data (default stubs/backend/data.json,
 * relative to the working directory).
 *
 * Paths (GET or POST; parameters from the query string and the form body, UTF-8):
 *   /ShuttleBus/<Xxx>Action!<method>.action   the 48 endpoints the app calls (and OrdersAction!vipOrders,
 *       the VIP channel's request: id, tagId, type, content), plus the two payment
 *       notifies that the app hands to Alipay:
 *       PayAction!aliPay.action?out_trade_no=..&total_fee=<yuan>&trade_status=TRADE_SUCCESS
 *           &body=<userId>,<orderId>,0,1,<tripAll>,<tripEathous>       an order is paid
 *       PayAction!rechargePay.action?out_trade_no=..&total_fee=<yuan>&trade_status=TRADE_SUCCESS
 *           &body=<userId>,0,1                                        the balance is recharged
 *   What the drivers' app, the operator and WeChat's server would do:
 *   /op/offer?orderId=..&salesmanId=..&money=..  a driver offers a price for a pushed order; the answer
 *       {"flag":"1","saleId":..,"MONEY":..,"tagId":..} is what the app's push carries (extras saleId, MONEY)
 *   /op/finish?orderId=..                        a driver ends the trip of a paid order (status 5)
 *   /op/approve?phone=..                         the operator approves a company account
 *   /op/message?custId=..&title=..&content=..    the operator sends a user a system message
 *   /op/feedback?custId=..                       the operator reads a user's feedback (title, content, time)
 *   /op/sms?phone=..                             the SMS that phone got: {"flag":"1","codes":<last code sent>}
 *   /op/wxpay?out_trade_no=..                    WeChat notifies the payment begun by createPachageValue
 *       (out_trade_no = its id parameter)
 *   /img/<name>                                  uploaded images; any other *.png / *.jpg path answers
 *       a plain picture (banners, drivers' photos, the share picture)
 * Answers: HTTP 200, application/json;charset=UTF-8; 404 for an unknown path.
 */
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Server {

	private final HttpServer http;

	private Server(HttpServer http) {
		this.http = http;
	}

	public static void main(String[] args) throws IOException {
		Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("FindBus backend on port " + server.port());
	}

	public static Server start(int port) throws IOException {
		final Backend backend = new Backend(System.getProperty("findbus.backend.data", "stubs/backend/data.json"));
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				Server.handle(backend, ex);
			}
		});
		http.start();
		return new Server(http);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private static void handle(Backend backend, HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		int code = 200;
		byte[] out;
		String type = "application/json;charset=UTF-8";
		if (path.endsWith(".png") || path.endsWith(".jpg")) {
			out = backend.image(path.substring(path.lastIndexOf('/') + 1));
			type = (out[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg";
		} else {
			String name = null;
			if (path.startsWith("/ShuttleBus/") && path.endsWith(".action")) {
				name = path.substring(12, path.length() - 7);
			} else if (path.startsWith("/op/")) {
				name = path.substring(1);
			}
			JsonElement answer;
			try {
				answer = name == null ? null : backend.call(name, p, "http://" + ex.getRequestHeaders().getFirst("Host"));
			} catch (RuntimeException e) {
				e.printStackTrace();
				answer = Backend.flag("-1");
			}
			if (answer == null) {
				code = 404;
				answer = Backend.flag("0");
			}
			out = answer.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** a=1&b=2 (URL-encoded, UTF-8) into p */
	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}
}
