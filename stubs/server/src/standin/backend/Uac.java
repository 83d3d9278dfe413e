package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the UAC server (uac.example, uac.service.example, mdmtest.example): the special
 * treaties (consents) each user accepted or refused.
 */
public class Uac implements BackEnd {

	static final String TREATY = "/uaccommonmng/treaty/";

	/** "account/systemNo/treatyType" -> "1" accepted, "0" refused */
	private final Map<String, String> treaties = new ConcurrentHashMap<>();

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("*", TREATY + "addSpecialTreaty.serv", this::addSpecialTreaty);
		routes.on("*", TREATY + "getSpecialTreaty.serv", this::getSpecialTreaty);
	}

	/** the consent recorded for the user ("1" accepted, "0" refused), or null */
	public String treaty(String account, String systemNo, String treatyType) {
		return treaties.get(account + "/" + systemNo + "/" + treatyType);
	}

	private Reply addSpecialTreaty(Call call) {
		String key = treatyKey(call);
		String status = call.param("treatyStatus");
		if (key == null || !("0".equals(status) || "1".equals(status))) {
			return refuse("account, systemNo, treatyType and a treatyStatus of 0 or 1 are required");
		}
		treaties.put(key, status);
		return treatyReply(status);
	}

	private Reply getSpecialTreaty(Call call) {
		String key = treatyKey(call);
		if (key == null) {
			return refuse("account, systemNo and treatyType are required");
		}
		return treatyReply(treaties.getOrDefault(key, "0"));
	}

	private static String treatyKey(Call call) {
		String account = call.param("account");
		String systemNo = call.param("systemNo");
		String treatyType = call.param("treatyType");
		if (isEmpty(account) || isEmpty(systemNo) || isEmpty(treatyType)) {
			return null;
		}
		return account + "/" + systemNo + "/" + treatyType;
	}

	private static Reply treatyReply(String status) {
		Map<String, String> other = new LinkedHashMap<>();
		other.put("treatyStatus", status);
		return Reply.envelope("0000", "success", bo("0000", "success"), other);
	}

	private static Reply refuse(String msg) {
		return Reply.envelope("0001", msg, bo("0001", msg), null);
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
