package standin.backend;

import static standin.backend.UacMobile.hex;
import static standin.backend.UacMobile.bo;
import static standin.backend.UacMobile.md5;
import static standin.backend.UacMobile.refuse;
import static standin.backend.UacMobile.verified;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the UAC server's QR-code login endpoints (uaccommonmng/mobile/qrScanUpload.serv and
 * qrScanLog.serv on any UAC host). It is no part of the app.
 * <p>
 * A web page that wants a login shows the QR code "TwoDIMAuth:" + an id of a pending login
 * ({@link #newLogin()}). The app's upload names it; the stand-in approves it for the account when the
 * request checks out against the seed UacMobile issued to that account: the token is
 * MD5(seed + scanTime) and the one-time password is the one UacMobile accepts for the current period
 * (UacMobile.acceptsCode). A seed that is not the account's current one (none after
 * UacMobile.expireLogin) is an expired login: bo "4001"; a wrong token or password bo "4003"; a code
 * it does not know (or used already) bo "4002". The scan log is kept when its token is that of an
 * approved scan.
 */
public class UacQr implements BackEnd {

	private static final String PREFIX = "TwoDIMAuth:";

	/** pending login id to the account that approved it ("" while pending) */
	private final Map<String, String> logins = new ConcurrentHashMap<>();
	private final Set<String> approvedTokens = ConcurrentHashMap.newKeySet();
	private final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final SecureRandom random = new SecureRandom();

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", UacMobile.MOBILE + "qrScanUpload.serv", this::upload);
		routes.on("POST", UacMobile.MOBILE + "qrScanLog.serv", this::log);
	}

	/** a new pending web login; its QR code is "TwoDIMAuth:" + the id returned */
	public String newLogin() {
		byte[] bytes = new byte[8];
		random.nextBytes(bytes);
		String id = hex(bytes);
		logins.put(id, "");
		return id;
	}

	/** the account that approved the login, "" while pending, null for an unknown id */
	public String approvedBy(String loginId) {
		return logins.get(loginId);
	}

	/** the scan logs kept, oldest first (each the request's fields) */
	public List<Map<String, String>> logs() {
		synchronized (logs) {
			return new ArrayList<>(logs);
		}
	}

	private Reply upload(Call call) {
		String account = call.param("account");
		String token = call.param("token");
		String qrCode = call.param("qrCode");
		String scanTime = call.param("scanTime");
		if (!md5(account + token + qrCode + call.param("deviceNumber") + scanTime).equals(call.param("verifyCode"))) {
			return refuse();
		}
		JsonObject other = call.json() == null ? null : call.json().getAsJsonObject("other");
		UacMobile uac = StandIn.backEnd(UacMobile.class);
		String seed = uac.seedOf(String.valueOf(account));
		if (seed == null || other == null || !seed.equals(text(other, "seed"))) {
			return Reply.envelope("0000", "success", bo("4001", "登录已过期", "Login expired"), null);
		}
		if (!md5(seed + scanTime).equals(token) || !uac.acceptsCode(account, text(other, "curDynValue"))) {
			return Reply.envelope("0000", "success", bo("4003", "动态口令错误", "Wrong dynamic password"), null);
		}
		String loginId = qrCode != null && qrCode.startsWith(PREFIX) ? qrCode.substring(PREFIX.length()) : "";
		if (!logins.replace(loginId, "", account)) {
			return Reply.envelope("0000", "success", bo("4002", "二维码已失效", "The QR code has expired"), null);
		}
		approvedTokens.add(token);
		return Reply.envelope("0000", "success", bo("0000", "成功", "success"), null);
	}

	private Reply log(Call call) {
		String[] fields = { "account", "token", "ip", "lng", "lat", "address", "wifiName", "mobileImei", "imsi",
				"phoneNumber", "mobileTime", "serverTime", "systemType", "systemVersion", "appVersion" };
		if (!verified(call, fields)) {
			return refuse();
		}
		Map<String, String> entry = new LinkedHashMap<>();
		for (String field : fields) {
			entry.put(field, call.param(field));
		}
		if (!approvedTokens.contains(String.valueOf(call.param("token")))) {
			return Reply.envelope("0000", "success", bo("4002", "无此扫码记录", "No such scan"), null);
		}
		logs.add(entry);
		return Reply.envelope("0000", "success", bo("0000", "成功", "success"), null);
	}

	private static String text(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
