/*
 * Sends tracking data as one blocking HTTP POST with a UTF-8 JSON body. Every outcome, including
 * an exception, is turned into a MessageModel rather than thrown.
 */
package cn.com.talletia.android.track.util;

import cn.com.talletia.android.track.constants.TrackConstants;
import cn.com.talletia.android.track.model.MessageModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 跟踪数据上报：同步 HTTP POST（JSON 正文），调用方负责放到后台线程
 */
public class NetworkUtil {

    /**
     * The 15 seconds apply separately to connecting and to reading, so one call can wait about 30
     * seconds.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * @param url      上报地址
     * @param jsonBody JSON 正文
     * @return 2xx 为成功，msg 为应答正文；否则 msg 为状态码及应答或异常信息
     */
    public static MessageModel Post(String url, String jsonBody) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(jsonBody.getBytes("UTF-8"));
            out.close();

            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // Error statuses expose their body through getErrorStream, which may be null, and read
            // then returns an empty string. Example: a 404 with body missing gives the msg "404
            // missing".
            String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
            return new MessageModel(ok, ok ? body : code + " " + body);
        } catch (Exception e) {
            LogUtil.e(TrackConstants.LOG_TAG, NetworkUtil.class, "Post " + url + " error: " + e);
            return new MessageModel(false, e.toString());
        } finally {
            if (conn != null) {
                // The connection is released on every path, including after an exception.
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        in.close();
        // Reads until end of stream and decodes as UTF-8, whatever charset the server declared.
        return bos.toString("UTF-8");
    }
}
