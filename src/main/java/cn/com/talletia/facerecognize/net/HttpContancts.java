/*
 * Constants for the networking code: the base URL that each task appends its endpoint to, timeout
 * values, the HTTP status codes that NetApiBase switches on, and the business success code that
 * FaceManager checks in JSON replies.
 */
package cn.com.talletia.facerecognize.net;

public class HttpContancts {

    public static final String SERVER_URL = "https://uac.facevendor.example/uaccommauth/auth/comm/";
    public static final int CONN_TIMEOUT_FILE = 50000;
    public static final int WRITE_TIMEOUT_FILE = 50000;

    public static final int READ_TIMEOUT_FILE = 50000;

    public static final int CONN_TIMEOUT = 50000;
    public static final int WRITE_TIMEOUT = 50000;
    public static final int READ_TIMEOUT = 50000;

    public final static class NetStates {

        /**
         * NetApiBase treats SUCCESS and TASK_COMPLETE alike and passes the body to parseResponse.
         */
        public final static int SUCCESS = 200;
        public final static int TASK_COMPLETE = 201;
        public final static int SC_PARTIAL_CONTENT = 206;
        public final static int UNKNOWN_ERROR = -1;
        public final static int BAD_REQUEST = 400;
        public final static int SESSION_TIME_OUT = 401;
        public final static int SERVER_ERROR = 500;
        public final static int SERVER_NOTFOUND = 404;
        public final static int SC_FILE_MD5_CHECK_ERROR = 406;

        public final static int SC_REQUEST_TIMEOUT = 408;
        public final static int SC_FILE_UPLOAD_ERROR = 300;

    }

    public final static class ResponseCode {
        /**
         * Compared as a string at two levels of the download reply, code.code and bo.code.
         */
        public final static String SUCCESS = "0000"; // 成功
    }
}
