package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the password-reset server (pwmodify's PasswordModifyService, under
 * uaccommonmng/password): the staff's mobiles for a staff id and card id, an SMS code sent to one
 * of them (kept in {@link #lastSms}, as the phone would get it), the check of that code, and the
 * reset, which hands the new password to the SSO stand-in ({@link Sso#setPassword}), whose login
 * checks it. Staff come from {@link #addStaff} (tests) or
 * -Dstandin.password.staff=id:cardId:mobile[:mobile...],... (runs).
 * <p>
 * Every answer has envelope code "0000"; the result is in bo.code: "0000" done, "2020" wrong SMS
 * code, "2001" unknown staff or wrong card id, "2002" unknown token, "2003" mobile not the
 * staff's, "2004" code not verified yet or staff id not the token's.
 */
public class Password implements BackEnd {

	static final String PATH = "/uaccommonmng/password/";
	/** AES key shared with pwmodify.AESFactory (AES/CBC/PKCS5Padding, IV before the cipher text) */
	private static final byte[] AES_KEY = "TllPwdModify2017".getBytes(StandardCharsets.UTF_8);

	/** one reset in progress, from the mobile look-up to the reset */
	private static final class Reset {
		final String staffId;
		String mobile;
		String smsCode;
		boolean verified;

		Reset(String staffId) {
			this.staffId = staffId;
		}
	}

	/** staff id to card id and mobiles */
	private final Map<String, String> cardIds = new HashMap<>();
	private final Map<String, List<String>> mobiles = new HashMap<>();
	private final Map<String, Reset> resets = new HashMap<>();
	private final Map<String, String> sms = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	public Password() {
		for (String entry : System.getProperty("standin.password.staff", "").split(",")) {
			String[] f = entry.split(":");
			if (f.length >= 3) {
				addStaff(f[0], f[1], Arrays.copyOfRange(f, 2, f.length));
			}
		}
	}

	/** a staff member whom the reset knows by staff id and card id, with the mobiles for the code */
	public synchronized void addStaff(String staffId, String cardId, String... staffMobiles) {
		cardIds.put(staffId, cardId);
		mobiles.put(staffId, Arrays.asList(staffMobiles));
	}

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", PATH + "getMobile.serv", this::getMobile);
		routes.on("POST", PATH + "sendSms.serv", this::sendSms);
		routes.on("POST", PATH + "verifySms.serv", this::verifySms);
		routes.on("POST", PATH + "resetPwd.serv", this::resetPwd);
	}

	/** the last SMS code sent to that mobile, or null */
	public synchronized String lastSms(String mobile) {
		return sms.get(mobile);
	}

	private synchronized Reply getMobile(Call call) {
		String staffId = call.param("staffId");
		String cardId = call.param("cardId");
		if (staffId == null || cardId == null || !cardId.equalsIgnoreCase(cardIds.get(staffId))) {
			return bo("2001", "工号或身份证号不正确", "Wrong employee ID or ID card number", null);
		}
		String token = UUID.randomUUID().toString();
		resets.put(token, new Reset(staffId));
		Map<String, Object> other = new HashMap<>();
		other.put("token", token);
		other.put("mobiles", mobiles.get(staffId));
		return bo("0000", "成功", "Success", other);
	}

	private synchronized Reply sendSms(Call call) {
		Reset reset = resets.get(call.param("token"));
		if (reset == null) {
			return bo("2002", "请求已失效，请重新开始", "The request has expired, please start again", null);
		}
		String mobile = call.param("mobile");
		if (mobile == null || !mobiles.get(reset.staffId).contains(mobile)) {
			return bo("2003", "手机号不属于该工号", "This mobile is not the employee's", null);
		}
		reset.mobile = mobile;
		reset.smsCode = String.format("%06d", random.nextInt(1000000));
		reset.verified = false;
		sms.put(mobile, reset.smsCode);
		return bo("0000", "成功", "Success", null);
	}

	private synchronized Reply verifySms(Call call) {
		Reset reset = resets.get(call.param("token"));
		if (reset == null) {
			return bo("2002", "请求已失效，请重新开始", "The request has expired, please start again", null);
		}
		if (reset.smsCode == null || !reset.smsCode.equals(call.param("smsCode"))
				|| !reset.mobile.equals(call.param("mobile"))) {
			return bo("2020", "验证码错误", "Wrong verification code", null);
		}
		reset.verified = true;
		return bo("0000", "成功", "Success", null);
	}

	private synchronized Reply resetPwd(Call call) throws Exception {
		String token = call.param("token");
		Reset reset = resets.get(token);
		if (reset == null) {
			return bo("2002", "请求已失效，请重新开始", "The request has expired, please start again", null);
		}
		String staffId = decode(call.param("staffId"));
		String password = decode(call.param("newPwd"));
		if (!reset.verified || !reset.staffId.equals(staffId)) {
			return bo("2004", "请先完成短信验证", "Please verify the SMS code first", null);
		}
		resets.remove(token);
		if (!StandIn.backEnd(Sso.class).setPassword(staffId, password)) {
			return bo("2001", "工号不存在", "Unknown employee ID", null);
		}
		return bo("0000", "成功", "Success", null);
	}

	private static Reply bo(String code, String msg, String enMsg, Object other) {
		Map<String, String> bo = new HashMap<>();
		bo.put("code", code);
		bo.put("msg", msg);
		bo.put("enMsg", enMsg);
		return Reply.envelope("0000", "成功", bo, other);
	}

	static String decode(String encoded) throws Exception {
		byte[] data = Base64.getDecoder().decode(encoded);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"),
				new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
		return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
	}
}
