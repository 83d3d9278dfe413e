package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What a route answers: a status, a content type and a body.
 */
public final class Reply {

	private static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private final int status;
	private final String contentType;
	private final byte[] body;

	public Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	/** 200 with the object as JSON */
	public static Reply json(Object value) {
		return new Reply(200, "application/json;charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	/** a status with a text body */
	public static Reply status(int status, String text) {
		return new Reply(status, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The servers' envelope {"code":{"code","msg"},"bo":bo,"other":other}, code "0000" meaning
	 * success.
	 */
	public static Reply envelope(String code, String msg, Object bo, Object other) {
		JsonObject envelope = new JsonObject();
		JsonObject codeObject = new JsonObject();
		codeObject.addProperty("code", code);
		codeObject.addProperty("msg", msg);
		envelope.add("code", codeObject);
		envelope.add("bo", GSON.toJsonTree(bo));
		envelope.add("other", GSON.toJsonTree(other));
		return json(envelope);
	}

	public int status() {
		return status;
	}

	public String contentType() {
		return contentType;
	}

	public byte[] body() {
		return body;
	}
}
