package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the tracking server (track-server.example): POST /itpdcs/mobile/{login,page,event,
 * request,error} with {"data":[record...]}. It keeps every record it is sent, per endpoint, and
 * refuses (400) a body without a data array or a record of another event_type than its endpoint's.
 */
public class Track implements BackEnd {

	static final String BASE = "/itpdcs/mobile/";

	/** endpoint -> the event_type its records carry */
	private static final Map<String, String> TYPES = new LinkedHashMap<>();

	static {
		TYPES.put("login", "login");
		TYPES.put("page", "view");
		TYPES.put("event", "custom");
		TYPES.put("request", "req_server");
		TYPES.put("error", "error");
	}

	/** endpoint -> the records received there, in order */
	private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();

	@Override
	public void register(StandIn.Routes routes) {
		for (final String endpoint : TYPES.keySet()) {
			records.put(endpoint, Collections.synchronizedList(new ArrayList<JsonObject>()));
			routes.on("POST", BASE + endpoint, call -> receive(endpoint, call));
		}
	}

	/** the records kept for an endpoint ("login", "page", "event", "request", "error") */
	public List<JsonObject> records(String endpoint) {
		synchronized (records.get(endpoint)) {
			return new ArrayList<>(records.get(endpoint));
		}
	}

	private Reply receive(String endpoint, Call call) {
		JsonObject body = call.json();
		if (body == null || !body.has("data") || !body.get("data").isJsonArray()) {
			return Reply.status(400, "a JSON body {\"data\":[...]} is required");
		}
		JsonArray data = body.getAsJsonArray("data");
		List<JsonObject> batch = new ArrayList<>();
		for (JsonElement element : data) {
			if (!element.isJsonObject()) {
				return Reply.status(400, "each record must be a JSON object");
			}
			JsonObject record = element.getAsJsonObject();
			JsonElement type = record.get("event_type");
			if (type == null || !TYPES.get(endpoint).equals(type.getAsString())) {
				return Reply.status(400, "event_type must be " + TYPES.get(endpoint) + " at /" + endpoint);
			}
			batch.add(record);
		}
		records.get(endpoint).addAll(batch);
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("success", true);
		reply.put("received", batch.size());
		return Reply.json(reply);
	}
}
