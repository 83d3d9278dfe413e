/*
 * Carries one upload's outcome: a success flag and the server reply or error text, both set only
 * by the constructor.
 */
package cn.com.talletia.android.track.model;

/**
 * 上报结果：是否成功，及服务器返回或出错的信息
 */
public class MessageModel {

    private boolean success;

    private String msg;

    public MessageModel(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
