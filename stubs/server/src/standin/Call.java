package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in: method, host, path, headers, body, and its parameters taken from
 * the query, a form body or a JSON object body.
 */
public final class Call {

	private final HttpExchange exchange;
	private final byte[] body;
	private final Map<String, String> params = new HashMap<>();
	private JsonObject json;

	Call(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			body = out.toByteArray();
		}
		parseForm(exchange.getRequestURI().getRawQuery());
		String type = header("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(body());
		} else if (body.length > 0) {
			try {
				JsonElement element = JsonParser.parseString(body());
				if (element.isJsonObject()) {
					json = element.getAsJsonObject();
				}
			} catch (RuntimeException notJson) {
				// a body that is no JSON object only has body()
			}
		}
	}

	public String method() {
		return exchange.getRequestMethod();
	}

	/** the Host header without its port */
	public String host() {
		String host = header("Host");
		return host == null ? "" : host.replaceFirst(":\\d+$", "");
	}

	public String path() {
		return exchange.getRequestURI().getPath();
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	public String body() {
		return new String(body, StandardCharsets.UTF_8);
	}

	public byte[] bytes() {
		return body;
	}

	/** the body as a JSON object, or null */
	public JsonObject json() {
		return json;
	}

	/** a JSON body field (as text), else a form or query parameter, else null */
	public String param(String name) {
		if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
			JsonElement value = json.get(name);
			return value.isJsonPrimitive() ? value.getAsString() : value.toString();
		}
		return params.get(name);
	}

	private void parseForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
