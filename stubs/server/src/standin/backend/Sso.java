package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the SSO server (sso*.example, and the domain chosen from its list): login, renew,
 * token check, domain list and the reachability probe.
 * <p>
 * The etoken the app sends is cn.com.talletia.crypto.encdec.Encrypt's cipher of "userId:secret"
 * (DES/CBC/PKCS5Padding, the 8-byte key as key and IV, Base64); this server decrypts it the same
 * way. Users come from {@link #addUser} (tests) or -Dstandin.sso.users=id:password[:name:nameEn:mobile],...
 * (runs).
 */
public class Sso implements BackEnd {

	static final String SSO = "/emp/zte-itp-emp-sso/";
	static final String DOMAIN_LIST = "/emp/zte-itp-emp-config/deploy/list";

	/** the client's etoken key, as in cn.com.talletia.crypto.encdec.Encrypt */
	private static final byte[] ETOKEN_KEY = "T@lletia".getBytes(StandardCharsets.UTF_8);

	public static final String OK = "0000";
	public static final String WRONG_USER_OR_PASSWORD = "1001";
	public static final String BAD_ETOKEN = "1002";
	public static final String TOKEN_UNKNOWN = "1003";
	public static final String TOKEN_EXPIRED = "1004";
	public static final String SECRET_KEY_MISMATCH = "1005";

	/** the client headers this server reads (see the app's SSOInterceptor) */
	private static final String[] CLIENT_HEADERS = { "Host", "X-Emp-No", "X-Itp-Value", "X-Lang-Id" };

	private static final class User {
		String password;
		String name;
		String nameEn;
		String mobile;
		/** the secret_key handed out at the last login, for renewals */
		String secretKey;
	}

	private static final class Session {
		final String userId;
		final long expiresAt;

		Session(String userId, long expiresAt) {
			this.userId = userId;
			this.expiresAt = expiresAt;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new ConcurrentHashMap<>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();
	private final Map<String, Map<String, String>> lastHeaders = new ConcurrentHashMap<>();
	private volatile long ttlSeconds = 7200;
	private volatile String domainVersion = "1";
	private volatile List<Map<String, String>> domains = new ArrayList<>();

	public Sso() {
		setDomains("1", "sso.example");
		String seed = System.getProperty("standin.sso.users", "");
		for (String entry : seed.split(",")) {
			String[] f = entry.split(":");
			if (f.length >= 2) {
				addUser(f[0], f[1], f.length > 2 ? f[2] : f[0], f.length > 3 ? f[3] : f[0], f.length > 4 ? f[4] : "");
			}
		}
	}

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("GET", DOMAIN_LIST, this::domainList);
		routes.on("POST", SSO + "login/basic", this::login);
		routes.on("POST", SSO + "login/etoken", this::renew);
		routes.on("POST", SSO + "token/client", this::token);
		routes.on("GET", SSO + "info", this::info);
	}

	public void addUser(String userId, String password, String name, String nameEn, String mobile) {
		User user = new User();
		user.password = password;
		user.name = name;
		user.nameEn = nameEn;
		user.mobile = mobile;
		users.put(userId, user);
	}

	/** a new password for a user (the password-reset server's reset); false for an unknown user */
	public boolean setPassword(String userId, String password) {
		User user = users.get(userId);
		if (user == null) {
			return false;
		}
		user.password = password;
		return true;
	}

	/** lifetime of the tokens issued from now on */
	public void setTtlSeconds(long ttlSeconds) {
		this.ttlSeconds = ttlSeconds;
	}

	/** the domain list served by deploy/list: each entry's domain and ip are the given address */
	public void setDomains(String version, String... addresses) {
		List<Map<String, String>> list = new ArrayList<>();
		for (String address : addresses) {
			Map<String, String> item = new LinkedHashMap<>();
			item.put("domain", address);
			item.put("ip", address);
			list.add(item);
		}
		domainVersion = version;
		domains = list;
	}

	/** the client headers of the last request to that path, e.g. "/emp/zte-itp-emp-sso/info" */
	public Map<String, String> lastHeaders(String path) {
		return lastHeaders.get(path);
	}

	private void keepHeaders(Call call) {
		Map<String, String> seen = new LinkedHashMap<>();
		for (String name : CLIENT_HEADERS) {
			if (call.header(name) != null) {
				seen.put(name, call.header(name));
			}
		}
		lastHeaders.put(call.path(), seen);
	}

	private Reply domainList(Call call) {
		keepHeaders(call);
		Map<String, Object> bo = new LinkedHashMap<>();
		bo.put("version", domainVersion);
		bo.put("list", domains);
		return Reply.envelope(OK, "success", bo, null);
	}

	private Reply info(Call call) {
		keepHeaders(call);
		return Reply.status(200, "ok");
	}

	/** login/basic: etoken = userId:password */
	private Reply login(Call call) {
		keepHeaders(call);
		String[] idAndSecret = decodeEtoken(call.param("etoken"));
		if (idAndSecret == null) {
			return Reply.envelope(BAD_ETOKEN, "etoken invalid", null, null);
		}
		User user = users.get(idAndSecret[0]);
		if (user == null || !user.password.equals(idAndSecret[1])) {
			return Reply.envelope(WRONG_USER_OR_PASSWORD, "user or password error", null, null);
		}
		return issue(idAndSecret[0], user);
	}

	/** login/etoken: etoken = userId:secret_key of the last login */
	private Reply renew(Call call) {
		keepHeaders(call);
		String[] idAndSecret = decodeEtoken(call.param("etoken"));
		if (idAndSecret == null) {
			return Reply.envelope(BAD_ETOKEN, "etoken invalid", null, null);
		}
		User user = users.get(idAndSecret[0]);
		if (user == null || user.secretKey == null || !user.secretKey.equals(idAndSecret[1])) {
			return Reply.envelope(SECRET_KEY_MISMATCH, "secret key invalid, login again", null, null);
		}
		return issue(idAndSecret[0], user);
	}

	/** token/client: the token must be known, unexpired and, when X-Emp-No is sent, that user's */
	private Reply token(Call call) {
		keepHeaders(call);
		Session session = sessions.get(String.valueOf(call.param("token")));
		String empNo = call.header("X-Emp-No");
		if (session == null || (empNo != null && !empNo.equals(session.userId))) {
			return Reply.envelope(TOKEN_UNKNOWN, "token invalid", null, null);
		}
		if (System.currentTimeMillis() >= session.expiresAt) {
			sessions.remove(call.param("token"));
			return Reply.envelope(TOKEN_EXPIRED, "token expired", null, null);
		}
		Object bo = "1".equals(call.param("ret_user_info")) ? userBo(session.userId, users.get(session.userId)) : null;
		return Reply.envelope(OK, "success", bo, null);
	}

	private Reply issue(String userId, User user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		byte[] secret = new byte[16];
		random.nextBytes(secret);
		user.secretKey = Base64.getEncoder().encodeToString(secret);
		long ttl = ttlSeconds;
		sessions.put(token, new Session(userId, System.currentTimeMillis() + ttl * 1000));
		Map<String, Object> bo = new LinkedHashMap<>();
		bo.put("token", token);
		bo.put("ttl", String.valueOf(ttl));
		bo.put("secret_key", user.secretKey);
		bo.put("user", userBo(userId, user));
		return Reply.envelope(OK, "success", bo, null);
	}

	private static Map<String, String> userBo(String userId, User user) {
		Map<String, String> bo = new LinkedHashMap<>();
		bo.put("user_id", userId);
		bo.put("user_name", user == null ? null : user.name);
		bo.put("user_name_en", user == null ? null : user.nameEn);
		bo.put("mobile", user == null ? null : user.mobile);
		return bo;
	}

	/** {userId, secret}, or null when the etoken is not the client's cipher of "userId:secret" */
	private static String[] decodeEtoken(String etoken) {
		if (etoken == null || etoken.isEmpty()) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ETOKEN_KEY, "DES"), new IvParameterSpec(ETOKEN_KEY));
			String plain = new String(cipher.doFinal(Base64.getDecoder().decode(etoken)), StandardCharsets.UTF_8);
			int colon = plain.indexOf(':');
			return colon <= 0 ? null : new String[] { plain.substring(0, colon), plain.substring(colon + 1) };
		} catch (Exception e) {
			return null;
		}
	}
}
