/*
 * On each broadcast it reads the current network state through NetworkUtil, logs every value at
 * warning level, and hands the values to onConnectionChanged. The default onConnectionChanged
 * wraps them in a ConnectionChangeEvent and posts it on ZteEventBus. Components therefore learn of
 * network changes by subscribing to that event. Subclasses can override onConnectionChanged to
 * react differently or to skip the post.
 */
package cn.com.talletia.android.app.common.receiver;

import android.content.Context;
import android.content.Intent;

import cn.com.talletia.android.app.common.event.ConnectionChangeEvent;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.eventbus.ZteEventBus;

public class ConnectionChangeReceiver extends BaseBroadcastReceiver {

    /**
     * 设定日志TAG
     */
    private static final String TAG = ConnectionChangeReceiver.class.getSimpleName();

    /**
     * 定义检测网络连接状态改变广播 ACTION
     */
    public static final String ACTION_CHECK = "cn.com.talletia.emm.connection.receiver.action.check";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Lookups use the application context, which outlives this call. The original context is
        // still what onConnectionChanged receives.
        Context appContent = context.getApplicationContext();

        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(appContent);

        boolean isWifi = NetworkUtil.isWifi(appContent);

        boolean isMobile = NetworkUtil.isMobile(appContent);

        int netWorkType = NetworkUtil.getNetWorkType(appContent);

        String netWorkTypeString = NetworkUtil.getNetWorkTypeString(appContent);

        // This is the only lookup that takes no context.
        String localIpAddress = NetworkUtil.getLocalIpAddress();

        String localMacAddress = NetworkUtil.getLocalMacAddress(appContent);

        Log.w(TAG, "Network isWifi:" + isWifi);

        Log.w(TAG, "Network isMobile:" + isMobile);

        Log.w(TAG, "Network Type:" + netWorkType);

        Log.w(TAG, "Network TypeString:" + netWorkTypeString);

        Log.w(TAG, "Network LocalIpAddress:" + localIpAddress);

        Log.w(TAG, "Network LocalMacAddress:" + localMacAddress);

        // Availability is only logged here. The event is posted whether or not a network is
        // available.
        if (isNetworkAvailable) {
            Log.w(TAG, "Network is  available");
        } else {
            Log.w(TAG, "Network is not available");
        }

        // All seven values are gathered first and passed together, so an override gets them
        // without querying NetworkUtil again.
        onConnectionChanged(context,
                            isNetworkAvailable,
                            isWifi,
                            isMobile,
                            netWorkType,
                            netWorkTypeString,
                            localIpAddress,
                            localMacAddress);

    }

    /**
     * 功能简述: 网络连接发生改变处理 返回类型: void
     * 
     * @param context 上下文
     * @param isNetworkAvailable 是否可用
     * @param isWifi 是否Wifi状态
     * @param isMobile 是否移动网络状态
     * @param netWorkType 网络类型
     * @param netWorkTypeString 网络类型字符串
     * @param localIpAddress 本地IP地址
     * @param localMacAddress 本地MAC地址
     */
    protected void onConnectionChanged(Context context,
                                       boolean isNetworkAvailable,
                                       boolean isWifi,
                                       boolean isMobile,
                                       int netWorkType,
                                       String netWorkTypeString,
                                       String localIpAddress,
                                       String localMacAddress) {
        // The arguments are positional. Their order must stay in step with the event constructor,
        // because swapping two of the booleans or two of the strings still compiles but silently
        // mislabels the values.
        ZteEventBus.postEvent(new ConnectionChangeEvent(isNetworkAvailable,
                isWifi,
                isMobile,
                netWorkType,
                netWorkTypeString,
                localIpAddress,
                localMacAddress));

    }
}
