package cn.com.talletia.android.sign.interfaces;

/**
 * Result of one accept or reject sent to the server.
 */
public interface SignCallBack {

    /**
     * @param treatyStatus the status the server recorded: 1 accepted, 0 rejected
     */
    void onSignSuccess(int treatyStatus);

    void onSignFail();
}
