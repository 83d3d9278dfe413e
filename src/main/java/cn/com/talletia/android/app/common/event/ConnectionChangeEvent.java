/*
 * Immutable snapshot of the network state, carried on the event bus. The constructor sets every
 * field once, and subscribers can only read them.
 */
package cn.com.talletia.android.app.common.event;

/**
 * Posted on the event bus by ConnectionChangeReceiver: the network state read when connectivity
 * changed.
 */
public class ConnectionChangeEvent {

    private final boolean isNetworkAvailable;
    private final boolean isWifi;
    private final boolean isMobile;
    /**
     * The numeric network type together with its readable name, both as given by whoever builds
     * the event.
     */
    private final int netWorkType;
    private final String netWorkTypeString;
    /**
     * The local IP and MAC addresses at the moment of the change.
     */
    private final String localIpAddress;
    private final String localMacAddress;

    public ConnectionChangeEvent(boolean isNetworkAvailable, boolean isWifi, boolean isMobile,
                                 int netWorkType, String netWorkTypeString,
                                 String localIpAddress, String localMacAddress) {
        this.isNetworkAvailable = isNetworkAvailable;
        this.isWifi = isWifi;
        this.isMobile = isMobile;
        this.netWorkType = netWorkType;
        this.netWorkTypeString = netWorkTypeString;
        this.localIpAddress = localIpAddress;
        this.localMacAddress = localMacAddress;
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public int getNetWorkType() {
        return netWorkType;
    }

    public String getNetWorkTypeString() {
        return netWorkTypeString;
    }

    public String getLocalIpAddress() {
        return localIpAddress;
    }

    public String getLocalMacAddress() {
        return localMacAddress;
    }

    @Override
    public String toString() {
        // Keeps the log line short: the numeric type and both addresses are left out, and only the
        // readable type name is printed.
        return "ConnectionChangeEvent{available=" + isNetworkAvailable + ", wifi=" + isWifi
                + ", mobile=" + isMobile + ", type=" + netWorkTypeString + "}";
    }
}
