package standin.backend;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the log-upload server (logs.example). POST /uploadclientlog/service.ussm takes a
 * multipart/form-data body and stores the bytes of its file part under the part's file name;
 * code "0000" when a file was stored, "0001" when the body holds none.
 */
public class LogUpload implements BackEnd {

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final Map<String, byte[]> uploads = new LinkedHashMap<>();

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", "/uploadclientlog/service.ussm", this::upload);
	}

	/** the stored files, by file name, in the order they came */
	public synchronized Map<String, byte[]> uploads() {
		return new LinkedHashMap<>(uploads);
	}

	private synchronized Reply upload(Call call) {
		String type = call.header("Content-Type");
		Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
		if (type == null || !type.startsWith("multipart/form-data") || !boundary.find()) {
			return Reply.envelope("0001", "multipart/form-data expected", null, null);
		}
		byte[] body = call.bytes();
		byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int stored = 0;
		for (int start = indexOf(body, delimiter, 0); start >= 0;) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			Matcher name = FILENAME.matcher(headers);
			if (name.find()) {
				// the part's content ends with the CRLF before the next delimiter
				uploads.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
				stored++;
			}
			start = next;
		}
		return stored == 0 ? Reply.envelope("0001", "no file", null, null) : Reply.envelope("0000", "ok", null, null);
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
