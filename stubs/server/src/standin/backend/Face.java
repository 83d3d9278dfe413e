package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the face-feature server (uac.facevendor.example): the face features each user
 * uploaded (addFaceFeature), kept by user and feature version and sent back on getFaceFeature.
 */
public class Face implements BackEnd {

	static final String COMM = "/uaccommauth/auth/comm/";

	/** "userId/featureVersion" -> the featureContent uploaded last (a JSON array of float arrays) */
	private final Map<String, String> features = new ConcurrentHashMap<>();

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", COMM + "addFaceFeature.serv", this::addFaceFeature);
		routes.on("POST", COMM + "getFaceFeature.serv", this::getFaceFeature);
	}

	/** what the user stored for that feature version, or null */
	public String features(String userId, String featureVersion) {
		return features.get(userId + "/" + featureVersion);
	}

	private Reply addFaceFeature(Call call) {
		String userId = call.param("userId");
		String version = call.param("featureVersion");
		String content = call.param("featureContent");
		if (isEmpty(userId) || isEmpty(version) || isEmpty(content)) {
			return Reply.status(400, "userId, featureVersion and featureContent are required");
		}
		JsonArray rows;
		try {
			rows = JsonParser.parseString(content).getAsJsonArray();
		} catch (RuntimeException e) {
			return Reply.status(400, "featureContent is no JSON array: " + e.getMessage());
		}
		if (rows.size() == 0) {
			return Reply.status(400, "featureContent holds no feature");
		}
		features.put(userId + "/" + version, rows.toString());
		return Reply.envelope("0000", "success", bo("0000", "success"), null);
	}

	private Reply getFaceFeature(Call call) {
		String userId = call.param("userId");
		String version = call.param("featureVersion");
		if (isEmpty(userId) || isEmpty(version)) {
			return Reply.envelope("0001", "userId and featureVersion are required", bo("0001", "missing"), null);
		}
		String content = features(userId, version);
		if (content == null) {
			return Reply.envelope("0000", "success", bo("0002", "no face features of this user"), null);
		}
		Map<String, String> other = new LinkedHashMap<>();
		other.put("featureContent", content);
		return Reply.envelope("0000", "success", bo("0000", "success"), other);
	}

	private static Map<String, String> bo(String code, String msg) {
		Map<String, String> bo = new LinkedHashMap<>();
		bo.put("code", code);
		bo.put("msg", msg);
		return bo;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
