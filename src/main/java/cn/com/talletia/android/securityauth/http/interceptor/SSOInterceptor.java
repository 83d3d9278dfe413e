/*
 * OkHttp interceptor that copies each outgoing request and adds headers for the host, the user id,
 * the app and device details and the language. It then logs the URL, passes the request down the
 * chain and logs the status with the time taken. One shared instance comes from getInstance and
 * keeps the application context of the first caller. The user id and language are read from
 * SecurityAuthUtils on every request, so a change there shows in the next call. A header whose
 * value is null or empty is left out.
 */
package cn.com.talletia.android.securityauth.http.interceptor;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.MobileInfoUtil;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：SSO请求拦截器，添加请求头并打印请求及返回信息
 */
public class SSOInterceptor implements Interceptor {
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked first check also sees a
     * fully built instance.
     */
    private volatile static SSOInterceptor interceptor;
    private Context                        mContext;
    private static final String            X_HOST = "Host";
    private static final String X_EMP_NO = "X-Emp-No";
    private static final   String X_ITP_VALUE="X-Itp-Value";
    private static final   String        X_LANG_ID  ="X-Lang-Id";


    //构造
    private SSOInterceptor(Context context){
        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an Activity is not held by the long-lived singleton.
        this.mContext = context.getApplicationContext();
    }

    public static SSOInterceptor getInstance(Context context) {

        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // test stops two threads that both passed the outer one from building two instances. A
        // later call ignores its context argument.
        if (null == interceptor) {
            synchronized (SSOInterceptor.class) {
                if (null == interceptor) {
                    interceptor = new SSOInterceptor(context);
                }
            }
        }
        return interceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String mHost,mXEmpNo,mXItpValue,mXLangId;
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        mHost = getHeadHost(original);
        if (null != mHost && !"".equals(mHost)) {
            // addHeader appends the value and keeps any header of the same name that the request
            // already has.
            builder.addHeader(X_HOST, mHost);
        }


        mXEmpNo = getHeadEmpNo(mContext);
        if (null != mXEmpNo && !"".equals(mXEmpNo)) {
            builder.addHeader(X_EMP_NO, mXEmpNo);
        }
        // Never empty, because the builder always writes the three labels, so this header is added
        // on every request.
        mXItpValue = getHeadItpValue(mContext);
        if (null != mXItpValue && !"".equals(mXItpValue)) {
            builder.addHeader(X_ITP_VALUE, mXItpValue);
        }
        mXLangId = getHeadLanguage(mContext);
        if (null != mXLangId && !"".equals(mXLangId)) {
            builder.addHeader(X_LANG_ID, mXLangId);
        }
        // Keeps the method and body of the original, so only the headers differ.
        Request request = builder.method(original.method(), original.body()).build();

        /**
         * 发送请求、并打印请求信息
         */
        long t1 = System.nanoTime();
        Log.i("SSO", String.format("Request %n ----->url  %s", request.url()));

        /**
         * 打印返回结果信息
         */
        Response response = chain.proceed(builder.build());
        long t2 = System.nanoTime();
        // The time is converted from nanoseconds to milliseconds, so 12,345,678 ns logs as 12.3ms;
        // it covers the rest of the chain, including the network call.
        Log.i("SSO", String.format("Response: [%s] %nCode:【%d】 %.1fms", response.request().url(), response.code(), (t2 - t1) / 1e6d));

        return response;
    }

    /***
     * 获取HTTP请求头中的信息HOST
     *
     * @param request
     *            请求信息
     * @return 返回请求路径的HOST
     */
    private String getHeadHost(Request request) {
        HttpUrl url = request.url();
        // Returns only the host name, without scheme, port or path.
        return url.host();
    }

    /***
     * 获取HTTP请求头中的信息X-Emp-No
     *
     * @param context
     *            上下文
     * @return 返回请求中的用户名
     */
    private String getHeadEmpNo(Context context) {
        return SecurityAuthUtils.readUserId(context);
    }

    /***
     * 获取HTTP请求头中的信息X-Itp-Value
     *
     */
    private String getHeadItpValue(Context context) {
        StringBuilder xItpValue = new StringBuilder();
        // The value has the form appVersion=A;deviceType=D;systemVersion=S, with no separator
        // after the last pair.
        xItpValue.append("appVersion=").append(MobileInfoUtil.getAppCurrentVersion(context)).append(";")
                .append("deviceType=").append(MobileInfoUtil.getDeviceType()).append(";")
                .append("systemVersion=").append(MobileInfoUtil.getOSVersion());
        return xItpValue.toString();
    }

    /***
     * 获取HTTP请求头中的信息X-Lang-Id
     *
     * @param context
     *            上下文
     * @return 返回请求语言编号
     */
    private String getHeadLanguage(Context context) {
        return SecurityAuthUtils.readLanguage(context);
    }
}
