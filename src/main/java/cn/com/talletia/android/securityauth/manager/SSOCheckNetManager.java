/*
 * Probes a stored list of candidate domains in parallel and saves the first one that answers an
 * HTTP GET with 200 as the selected domain. One shared instance holds the application context.
 * checkNet builds a callback, reads the list and submits one pool task per domain. The static
 * isHasCheckNet flag is set under the class lock when a domain is saved; after that, later results
 * are ignored and no more tasks are submitted. The shown code never clears the flag.
 */
package cn.com.talletia.android.securityauth.manager;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.securityauth.interfaces.SSOCheckNetCallBack;
import cn.com.talletia.android.securityauth.thread.ThreadPoolManager;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class SSOCheckNetManager {

    private static final String TAG = SSOCheckNetManager.class.getSimpleName();

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile SSOCheckNetManager netManager;
    private Context mContext;

    /**
     * Applied separately to connect and read, so one probe can wait about 3000 ms for each.
     */
    private static final int TIME_OUT = 3000;
    private static boolean isHasCheckNet = false;

    private SSOCheckNetManager(Context mContext) {
        // The shared instance keeps the application context, whatever context the first caller
        // passed.
        this.mContext = mContext.getApplicationContext();
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static SSOCheckNetManager getInstance(Context context) {
        if( netManager == null){
            synchronized (SSOCheckNetManager.class){
                if( netManager == null){
                    netManager = new SSOCheckNetManager(context);
                }
            }
        }
        return netManager;
    }

    public void checkNet() {
        Log.i(TAG, "start to checkNet...");
        SSOCheckNetCallBack callBack = new SSOCheckNetCallBack() {
            @Override
            public void onNetCheckFinish(String domain, Long time) {
                // Probes finish on pool threads; the class lock lets only the first successful
                // domain be saved and set the flag.
                synchronized (SSOCheckNetManager.class) {
                if (!isHasCheckNet) {
                    // A null or empty domain leaves the flag false, so a later success can still
                    // be saved.
                    if (domain != null && !"".equals(domain)) {
                        boolean result = SecurityAuthUtils.saveSelectedDomainIP(mContext, domain);
                        Log.i(TAG, "onNetCheckFinish = " + result + " -- domain = " + domain+ " -- time = "+time);
                        isHasCheckNet = true;
                    }
                    Log.i(TAG, "onNetCheckFinish isHasCheckNet =" + isHasCheckNet + " -- domain = " + domain+ " -- time = "+time);
                }else{
                    Log.d(TAG, "onNetCheckFinish other isHasCheckNet =" + isHasCheckNet + " -- domain = " + domain+ " -- time = "+time);
                }
                }
            }

            @Override
            public void onNetCheckFailed(String domain) {
                Log.i(TAG, "onNetCheckFailed  -- domain = " + domain);
            }
        };

        ArrayList<String> domainList = SecurityAuthUtils.readSelectedDomainIPList(mContext);
        checkNetList(domainList, callBack);

    }

    private void checkNetList(ArrayList<String> domainList, final SSOCheckNetCallBack callBack) {
        // Tasks run at the same time, so the fastest domain to answer 200 is usually the one
        // saved.
        for (final String domain : domainList) {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "start to thread in checkNetList = " + domain);
                    checkNetByDomain(domain,callBack);
                }
            };

            // The flag is checked only while submitting. Probes already submitted still run, and
            // their results are ignored by the callback.
            if (isHasCheckNet) {
                ThreadPoolManager.getInstance().remove(runnable);
                break;
            } else {
                ThreadPoolManager.getInstance().execute(runnable);
            }
        }
    }

    private void checkNetByDomain(String domain,SSOCheckNetCallBack callBack) {
        Log.d(TAG, "start to check --- " + domain);
        HttpURLConnection conn = null;
        long start = System.currentTimeMillis();

        try {
            // Plain HTTP to a fixed path on each domain; the domain string must form a valid host
            // and port.
            URL url = new URL("http://" + domain + "/emp/zte-itp-emp-sso/info");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            // Only 200 counts as reachable; any other status reports the domain as failed.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                long end = System.currentTimeMillis();
                long result = (end - start);
                Log.d(TAG, domain + " result ============ " + "(" + result + " ms):\n");
                // The time passed is the elapsed milliseconds of the whole request; for example
                // 1000 ms at start and 1250 ms at the end gives 250.
                callBack.onNetCheckFinish(domain, result);
            } else {
                Log.i(TAG, domain + " is failed and errorCode ============ " + "(" + conn.getResponseCode() + " ms):\n");
                callBack.onNetCheckFailed(domain);
            }
        } catch (MalformedURLException e) {
            // A malformed URL is only printed; neither callback method is called for that domain.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Timeouts and connection errors are reported as a failure for that domain.
            callBack.onNetCheckFailed(domain);
        } finally {
            if (conn != null) {
                // Runs on success and on failure, so each probe's connection is released.
                conn.disconnect();
            }
        }
    }

}
