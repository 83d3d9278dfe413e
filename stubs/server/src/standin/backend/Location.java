package standin.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the location upload server (mdm.example: EMM and MDM location upload). It keeps
 * each upload as it was sent and answers with a return code, in the field names each request
 * uses: "RC"/"RM" for EMM, "rC"/"rM" for MDM; "0" accepted, "1" refused (no user or device id).
 */
public class Location implements BackEnd {

	/** the EMM uploads' JSON bodies, oldest first */
	public final List<JsonObject> emmUploads = new CopyOnWriteArrayList<>();

	/** the MDM uploads' JSON bodies, oldest first */
	public final List<JsonObject> mdmUploads = new CopyOnWriteArrayList<>();

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", "/emm/uploadLocationMsg/service.jssm",
				call -> keep(call, emmUploads, "UID", "DId", "RC", "RM"));
		routes.on("POST", "/MDMPlatformServer/mdm/uploadLocationMsg.do",
				call -> keep(call, mdmUploads, "uID", "dId", "rC", "rM"));
	}

	private static Reply keep(Call call, List<JsonObject> uploads, String user, String device, String code,
			String msg) {
		Map<String, String> reply = new LinkedHashMap<>();
		if (call.json() == null || isEmpty(call.param(user)) || isEmpty(call.param(device))) {
			reply.put(code, "1");
			reply.put(msg, user + " and " + device + " are required");
		} else {
			uploads.add(call.json());
			reply.put(code, "0");
			reply.put(msg, "success");
		}
		return Reply.json(reply);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
