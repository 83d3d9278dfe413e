package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the UAC server's mobile-client endpoints (uaccommonmng/mobile/*.serv on any UAC
 * host): the app configuration, the device status, the activation that issues the dynamic-password
 * seed, the seed adjustment and the global deployment (server) list. Each request that carries a
 * verifyCode is refused ("0001") unless it is the MD5 of its fields in the client's order.
 * <p>
 * It keeps the accounts it may activate (addAccount), the device each account was activated on,
 * the seed issued to it, and a device status a test may force (setDeviceStatus).
 */
public class UacMobile implements BackEnd {

	static final String MOBILE = "/uaccommonmng/mobile/";
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** seconds a dynamic password lasts, and hours a seed lasts */
	public static final String DYN_REFRESH_FREQ = "30";
	public static final String CYCLE_TIME = "24";

	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, String> boundDevices = new ConcurrentHashMap<>();
	private final Map<String, String> seeds = new ConcurrentHashMap<>();
	private final Map<String, String> forcedStatus = new ConcurrentHashMap<>();
	/** when each account's dynamic passwords started counting: the serverTime last answered with its seed */
	private final Map<String, Long> seedEpochs = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();

	private volatile String applyDeviceUrl = "https://portal.example/Application/MainFrame/AppApply.aspx?applytype=2";
	private volatile String relyMoa = "0";
	private volatile String dynRefreshFreq = DYN_REFRESH_FREQ;

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", MOBILE + "getConfig.serv", this::config);
		routes.on("POST", MOBILE + "deviceStatus.serv", this::deviceStatus);
		routes.on("POST", MOBILE + "activation.serv", this::activation);
		routes.on("POST", MOBILE + "adjustSeed.serv", this::adjustSeed);
		routes.on("POST", MOBILE + "globalDeploy.serv", this::globalDeploy);
	}

	/** an account the server may activate, with its password */
	public void addAccount(String account, String password) {
		passwords.put(account, password);
	}

	/** answers this device status code (e.g. "6012") for the account from now on */
	public void setDeviceStatus(String account, String code) {
		forcedStatus.put(account, code);
	}

	/** the seed issued to the account, or null */
	public String seedOf(String account) {
		return seeds.get(account);
	}

	/** the seed is forgotten: the account's next seed adjustment gets "2009" (login expired) */
	public void expireLogin(String account) {
		seeds.remove(account);
	}

	/** the uacapp_url_rely_moa the configuration answers ("1": the UAC account must be the MOA one) */
	public void setRelyMoa(String relyMoa) {
		this.relyMoa = relyMoa;
	}

	/** seconds each dynamic password lasts in the seeds issued or adjusted from now on */
	public void setDynRefreshFreq(int seconds) {
		dynRefreshFreq = String.valueOf(seconds);
	}

	/**
	 * Whether the code is the account's dynamic password for the current period: period n (from 1)
	 * runs from serverTime + (n-1) * dynRefreshFreq, serverTime being the one answered with the seed.
	 * The client counts from its own time of saving that answer (in whole seconds, and its countdown
	 * ticks each second), so it may change codes up to two seconds later: the code of the period two
	 * seconds ago is accepted too, an older one is refused.
	 */
	public boolean acceptsCode(String account, String code) {
		String seed = seeds.get(String.valueOf(account));
		Long epoch = seedEpochs.get(String.valueOf(account));
		if (seed == null || epoch == null || code == null) {
			return false;
		}
		long now = System.currentTimeMillis();
		long period = Long.parseLong(dynRefreshFreq) * 1000L;
		for (long at : new long[] { now, now - 2000L }) {
			if (code.equals(dynamicCode(seed, (int) ((at - epoch) / period + 1)))) {
				return true;
			}
		}
		return false;
	}

	/** the client's MD5Helper.dynamicCode: MD5(seed + counter), HOTP dynamic truncation to 6 digits */
	static String dynamicCode(String seed, int counter) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((seed + counter).getBytes(StandardCharsets.UTF_8));
			int offset = (d[d.length - 1] & 0x0f) % (d.length - 3);
			int binary = ((d[offset] & 0x7f) << 24) | ((d[offset + 1] & 0xff) << 16)
					| ((d[offset + 2] & 0xff) << 8) | (d[offset + 3] & 0xff);
			return String.format("%06d", binary % 1000000);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Reply config(Call call) {
		if (!verified(call, "type", "patternKey", "systemCode")) {
			return refuse();
		}
		Map<String, String> other = new LinkedHashMap<>();
		other.put("uacapp_url_moacore", applyDeviceUrl);
		other.put("uacapp_url_rely_moa", relyMoa);
		return Reply.envelope("0000", "success", bo("0000", "成功", "success"), other);
	}

	/**
	 * 0000 when the account has no device yet or this one; 6013 (not bound) on another device;
	 * a forced code when a test set one.
	 */
	private Reply deviceStatus(Call call) {
		if (!verified(call, "account", "deviceNumber", "appVersion", "deviceType", "systemVersion", "appTime")) {
			return refuse();
		}
		String account = call.param("account");
		String status = forcedStatus.get(String.valueOf(account));
		if (status == null) {
			String bound = boundDevices.get(String.valueOf(account));
			status = bound == null || bound.equals(call.param("deviceNumber")) ? "0000" : "6013";
		}
		return Reply.envelope("0000", "success", bo(status, "设备状态" + status, "device status " + status), null);
	}

	/** checks the password, binds the device and issues a new seed */
	private Reply activation(Call call) {
		if (!verified(call, "account", "passWord", "certificate", "deviceNumber", "appVersion", "deviceType",
				"systemVersion", "appTime")) {
			return refuse();
		}
		String account = call.param("account");
		String password = account == null ? null : passwords.get(account);
		if (password == null || !password.equals(call.param("passWord"))) {
			return Reply.envelope("0000", "success", bo("1001", "帐号或密码错误", "Wrong account or password"), null);
		}
		boundDevices.put(account, call.param("deviceNumber"));
		String seed = newSeed();
		seeds.put(account, seed);
		return Reply.envelope("0000", "success", bo("0000", "成功", "success"), seedOther(account, seed));
	}

	/** the seed sent must be the one issued to the account ("2009": login expired); it answers the seed anew */
	private Reply adjustSeed(Call call) {
		if (!verified(call, "account", "seedCode", "certificate", "deviceNumber", "appVersion", "deviceType",
				"systemVersion", "appTime")) {
			return refuse();
		}
		String seed = seeds.get(String.valueOf(call.param("account")));
		if (seed == null || !seed.equals(call.param("seedCode"))) {
			return Reply.envelope("0000", "success", bo("2009", "登录已过期", "Login expired"), null);
		}
		return Reply.envelope("0000", "success", bo("0000", "成功", "success"), seedOther(call.param("account"), seed));
	}

	private Reply globalDeploy(Call call) {
		List<Map<String, String>> list = new ArrayList<>();
		list.add(server("中国", "China", "uac.service.example"));
		list.add(server("欧洲", "Europe", "eu.example.com"));
		Map<String, Object> other = new LinkedHashMap<>();
		other.put("globalDeployList", list);
		return Reply.envelope("0000", "success", bo("0000", "成功", "success"), other);
	}

	private static Map<String, String> server(String cn, String en, String address) {
		Map<String, String> item = new LinkedHashMap<>();
		item.put("areaCnName", cn);
		item.put("areaEnName", en);
		item.put("address", address);
		return item;
	}

	/** the seed with its serverTime, from which the account's dynamic passwords count anew */
	private Map<String, String> seedOther(String account, String seed) {
		long serverTime = System.currentTimeMillis() / 1000L * 1000L;
		seedEpochs.put(account, serverTime);
		Map<String, String> other = new LinkedHashMap<>();
		other.put("seedID", seed);
		other.put("serverTime", new SimpleDateFormat(DATE_FORMAT).format(new Date(serverTime)));
		other.put("dynRefreshFreq", dynRefreshFreq);
		other.put("cycleTime", CYCLE_TIME);
		return other;
	}

	private String newSeed() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		return hex(bytes);
	}

	/**
	 * verifyCode must be the MD5 of the fields joined in this order; a field the client left out
	 * (null) was joined as "null", and the certificate, which the seed adjustment does not send,
	 * as "".
	 */
	static boolean verified(Call call, String... fields) {
		StringBuilder joined = new StringBuilder();
		for (String field : fields) {
			String value = call.param(field);
			joined.append(value == null && "certificate".equals(field) ? "" : String.valueOf(value));
		}
		return md5(joined.toString()).equals(call.param("verifyCode"));
	}

	static Reply refuse() {
		return Reply.envelope("0001", "verifyCode mismatch", bo("0001", "校验失败", "verification failed"), null);
	}

	static Map<String, String> bo(String code, String msg, String enMsg) {
		Map<String, String> bo = new LinkedHashMap<>();
		bo.put("code", code);
		bo.put("msg", msg);
		bo.put("enMsg", enMsg);
		return bo;
	}

	/** MD5 as 32 lowercase hex digits, as the client's MD5Helper.verfiyCode */
	static String md5(String text) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder out = new StringBuilder();
		for (byte b : bytes) {
			out.append(String.format("%02x", b & 0xff));
		}
		return out.toString();
	}
}
