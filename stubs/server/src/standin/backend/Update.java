package standin.backend;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the update server (appupdate*.example, updates.example): the latest-version check,
 * the download of the package it serves, and the download report. The domain list of the same
 * server (deploy/list) is the SSO stand-in's.
 * <p>
 * It serves at most one package, set with {@link #serve}; the check answers from it, its download
 * gives its bytes (with Range), and the reports it is sent are kept in {@link #reports()}.
 */
public class Update implements BackEnd {

	static final String APPMC = "/emp/zte-itp-emp-appmc/app/";

	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	/** the package the stand-in serves */
	public static final class Package {
		public String id;
		public String appId;
		public String packageName;
		public long versionCode;
		public String versionName;
		public String summary;
		public String summaryEn;
		/** 1 forces the update */
		public int forceUpgrade;
		public byte[] bytes;
		/** the MD5 the check states: that of bytes unless set otherwise */
		public String md5;

		public Package(String appId, String packageName, long versionCode, String versionName, String summary,
				String summaryEn, int forceUpgrade, byte[] bytes) throws Exception {
			this.id = packageName + "-" + versionCode;
			this.appId = appId;
			this.packageName = packageName;
			this.versionCode = versionCode;
			this.versionName = versionName;
			this.summary = summary;
			this.summaryEn = summaryEn;
			this.forceUpgrade = forceUpgrade;
			this.bytes = bytes;
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b));
			}
			this.md5 = hex.toString();
		}
	}

	private volatile Package served;

	private final List<JsonObject> reports = new ArrayList<>();

	public void serve(Package pkg) {
		served = pkg;
	}

	/** the download reports received, oldest first */
	public synchronized List<JsonObject> reports() {
		return new ArrayList<>(reports);
	}

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", APPMC + "client/app/user", this::latestVersion);
		routes.on("GET", APPMC + "package/download", this::download);
		routes.on("POST", APPMC + "usage/download", this::reportDownload);
	}

	/** {AppId, app:{app_id, package_name, version_code}, ...} -> the served package as bo */
	private Reply latestVersion(Call call) {
		JsonObject app = call.json() == null ? null : call.json().getAsJsonObject("app");
		if (app == null || !app.has("app_id") || !app.has("package_name") || !app.has("version_code")) {
			return Reply.envelope("0001", "app_id, package_name and version_code are required", null, null);
		}
		Package pkg = served;
		if (pkg == null || !pkg.appId.equals(app.get("app_id").getAsString())
				|| !pkg.packageName.equals(app.get("package_name").getAsString())) {
			return Reply.envelope("0005", "no version of this app", null, null);
		}
		boolean newer = pkg.versionCode > app.get("version_code").getAsLong();
		Map<String, Object> bo = new LinkedHashMap<>();
		bo.put("id", pkg.id);
		bo.put("app_id", pkg.appId);
		bo.put("package_name", pkg.packageName);
		bo.put("version_code", pkg.versionCode);
		bo.put("version_name", pkg.versionName);
		bo.put("summary", pkg.summary);
		bo.put("summary_en", pkg.summaryEn);
		bo.put("force_upgrade", pkg.forceUpgrade);
		bo.put("size", pkg.bytes.length);
		bo.put("md5", pkg.md5);
		String port = StandIn.HTTPS_PORT == 443 ? "" : ":" + StandIn.HTTPS_PORT;
		bo.put("url", "https://" + call.host() + port + APPMC + "package/download?id=" + pkg.id);
		return Reply.envelope("0000", newer ? "new version" : "no newer version", bo, new LinkedHashMap<>());
	}

	/** the served package's bytes, or the range asked for (206) */
	private Reply download(Call call) {
		Package pkg = served;
		if (pkg == null || !pkg.id.equals(call.param("id"))) {
			return Reply.status(404, "no such package");
		}
		String type = "application/vnd.android.package-archive";
		Matcher range = call.header("Range") == null ? null : RANGE.matcher(call.header("Range"));
		if (range == null || !range.matches()) {
			return new Reply(200, type, pkg.bytes);
		}
		int start = Integer.parseInt(range.group(1));
		int end = range.group(2).isEmpty() ? pkg.bytes.length - 1
				: Math.min(Integer.parseInt(range.group(2)), pkg.bytes.length - 1);
		if (start > end) {
			return Reply.status(416, "range not satisfiable");
		}
		byte[] part = new byte[end - start + 1];
		System.arraycopy(pkg.bytes, start, part, 0, part.length);
		return new Reply(206, type, part);
	}

	/** {id, app_id, version_code, pre_id, pre_version_code, device_*...}: kept when id is the served package's */
	private Reply reportDownload(Call call) {
		Package pkg = served;
		String id = call.param("id");
		if (pkg == null || !pkg.id.equals(id) || !pkg.appId.equals(call.param("app_id"))) {
			return Reply.envelope("0004", "unknown download " + id, null, null);
		}
		synchronized (this) {
			reports.add(call.json());
		}
		return Reply.envelope("0000", "success", null, null);
	}
}
