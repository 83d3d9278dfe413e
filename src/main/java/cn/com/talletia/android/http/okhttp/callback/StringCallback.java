/*
 * Turns a response body into a String by reading it fully into memory in 4096-byte chunks and
 * decoding the collected bytes as UTF-8. parseNetworkResponse is the hook that OkHttpUtils.execute
 * calls. The static parseInputStream and the instance getString2 share the same read loop; only
 * the first prints a read error's stack trace before rethrowing it.
 */
package cn.com.talletia.android.http.okhttp.callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

	static final int RED_BYTE_LEN = 4096;

	@Override
	public String parseNetworkResponse(Response response, int id) throws IOException {
		return parseInputStream(response.body().byteStream(), "utf-8");
	}

	public static String parseInputStream(InputStream is, String encode) throws IOException {

		try {
			ByteArrayOutputStream rets = new ByteArrayOutputStream();

			byte[] buffer = new byte[RED_BYTE_LEN];
			while (true) {
				// read may return fewer bytes than asked, so only res bytes are copied. Decoding
				// waits for the end, so a multi-byte character split across chunks still decodes
				// whole.
				int res = is.read(buffer, 0, RED_BYTE_LEN);
				if (res == -1)
					break;
				rets.write(buffer, 0, res);
			}
			return rets.toString(encode);
		} catch (IOException e) {
			// A read error goes on to the caller, so a body cut short is not taken for an empty one.
			e.printStackTrace();
			throw e;
		}
	}

	public String getString2(InputStream instream, String charset) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte data[] = new byte[RED_BYTE_LEN];
		while (true) {
			int byteread = instream.read(data, 0, RED_BYTE_LEN);
			if (byteread == -1)
				break;
			bytes.write(data, 0, byteread);
		}
		return bytes.toString(charset);
	}

}
