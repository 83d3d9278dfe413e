package cn.com.talletia.android.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * JSON through Gson (field names as declared). Reading is lenient, as Gson's fromJson(String)
 * is: unquoted strings such as [host.example] parse too. Parse errors reach the caller.
 */
public class JsonUtil {

	private static final Gson GSON = new Gson();

	private static final Gson GSON_PRETTY = new GsonBuilder().setPrettyPrinting().create();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	public static String toJson(Object obj, boolean prettyFlag) {
		return prettyFlag ? GSON_PRETTY.toJson(obj) : GSON.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	public static <T> T fromJson(String json, TypeToken<T> typeToken) {
		return GSON.fromJson(json, typeToken.getType());
	}
}
