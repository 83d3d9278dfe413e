package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the privacy-signing server (uac.example/uaccommonmng/gdpr): the published versions
 * of each app's policy per area, and what each user answered to each version. Replies are
 * {"code":"0000"|..,"msg":..,"bo":..,"list":..}.
 */
public class Sign implements BackEnd {

	static final String GDPR = "/uaccommonmng/gdpr/";

	/** "appId/fromArea/treatyFrom" -> versions, oldest first */
	private final Map<String, List<Map<String, Object>>> policies = new ConcurrentHashMap<>();

	/** "account/appId/fromArea/treatyFrom" -> signings (treatyVersion, treatyStatus, createDate), oldest first */
	private final Map<String, List<Map<String, Object>>> signings = new ConcurrentHashMap<>();

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", GDPR + "publishTreaty.serv", this::publishTreaty);
		routes.on("POST", GDPR + "getTreaty.serv", this::getTreaty);
		routes.on("POST", GDPR + "getUserTreaty.serv", this::getUserTreaty);
		routes.on("POST", GDPR + "signTreaty.serv", this::signTreaty);
		routes.on("POST", GDPR + "getTreatyHistory.serv", this::getTreatyHistory);
	}

	/** Publishes a new version (what the server's administrators do; tests call it directly). */
	public void publish(String appId, String fromArea, int treatyFrom, String version, String contentCn,
			String contentEn) {
		Map<String, Object> policy = new LinkedHashMap<>();
		policy.put("treatyVersion", version);
		policy.put("publicDate", today());
		policy.put("treatyContentCn", contentCn);
		policy.put("treatyContentEn", contentEn);
		policies.computeIfAbsent(appId + "/" + fromArea + "/" + treatyFrom, k -> new CopyOnWriteArrayList<>())
				.add(policy);
	}

	private Reply publishTreaty(Call call) {
		String version = call.param("treatyVersion");
		if (policyKey(call) == null || isEmpty(version)) {
			return reply("0001", "appId, fromArea and treatyVersion are required", null, null);
		}
		publish(call.param("appId"), call.param("fromArea"), treatyFrom(call), version,
				call.param("treatyContentCn"), call.param("treatyContentEn"));
		return reply("0000", "success", null, null);
	}

	private Reply getTreaty(Call call) {
		String key = policyKey(call);
		if (key == null) {
			return reply("0001", "appId and fromArea are required", null, null);
		}
		List<Map<String, Object>> versions = policies.get(key);
		if (versions == null || versions.isEmpty()) {
			return reply("0002", "no policy published", null, null);
		}
		return reply("0000", "success", versions.get(versions.size() - 1), null);
	}

	private Reply getUserTreaty(Call call) {
		String key = signKey(call);
		if (key == null) {
			return reply("0001", "account, appId and fromArea are required", null, null);
		}
		List<Map<String, Object>> mine = signings.get(key);
		return reply("0000", "success", mine == null || mine.isEmpty() ? null : mine.get(mine.size() - 1), null);
	}

	private Reply signTreaty(Call call) {
		String key = signKey(call);
		String version = call.param("treatyVersion");
		String status = call.param("treatyStatus");
		if (key == null || !("0".equals(status) || "1".equals(status))) {
			return reply("0001", "account, appId, fromArea and a treatyStatus of 0 or 1 are required", null, null);
		}
		if (findVersion(policyKey(call), version) == null) {
			return reply("0002", "no such policy version", null, null);
		}
		Map<String, Object> signing = new LinkedHashMap<>();
		signing.put("treatyVersion", version);
		signing.put("treatyStatus", Integer.parseInt(status));
		signing.put("createDate", today());
		signings.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(signing);
		return reply("0000", "success", signing, null);
	}

	/** the versions newest first; each with the date the user accepted it, the newest marked */
	private Reply getTreatyHistory(Call call) {
		String key = signKey(call);
		if (key == null) {
			return reply("0001", "account, appId and fromArea are required", null, null);
		}
		List<Map<String, Object>> versions = policies.getOrDefault(policyKey(call), new ArrayList<>());
		List<Map<String, Object>> mine = signings.getOrDefault(key, new ArrayList<>());
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = versions.size() - 1; i >= 0; i--) {
			Map<String, Object> row = new LinkedHashMap<>(versions.get(i));
			row.put("lastest", i == versions.size() - 1);
			for (Map<String, Object> signing : mine) {
				if (signing.get("treatyVersion").equals(row.get("treatyVersion"))) {
					row.put("treatyStatus", signing.get("treatyStatus"));
					row.put("createDate", Integer.valueOf(1).equals(signing.get("treatyStatus"))
							? signing.get("createDate") : null);
				}
			}
			list.add(row);
		}
		return reply("0000", "success", null, list);
	}

	private Map<String, Object> findVersion(String policyKey, String version) {
		for (Map<String, Object> policy : policies.getOrDefault(policyKey, new ArrayList<>())) {
			if (policy.get("treatyVersion").equals(version)) {
				return policy;
			}
		}
		return null;
	}

	private static String policyKey(Call call) {
		String appId = call.param("appId");
		String fromArea = call.param("fromArea");
		if (isEmpty(appId) || isEmpty(fromArea)) {
			return null;
		}
		return appId + "/" + fromArea + "/" + treatyFrom(call);
	}

	private static String signKey(Call call) {
		String account = call.param("account");
		String policyKey = policyKey(call);
		return isEmpty(account) || policyKey == null ? null : account + "/" + policyKey;
	}

	private static int treatyFrom(Call call) {
		String treatyFrom = call.param("treatyFrom");
		return isEmpty(treatyFrom) ? 0 : Integer.parseInt(treatyFrom);
	}

	private static Reply reply(String code, String msg, Object bo, Object list) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("code", code);
		reply.put("msg", msg);
		reply.put("bo", bo);
		reply.put("list", list);
		return Reply.json(reply);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
