package cn.com.talletia.android.appupdate.multi;

/**
 * 下载进度及结果回调
 */
public interface MultiDownloadCallBackNew {

    /** 下载完成且MD5校验通过 */
    void onSuccessTrans();

    /** 下载进度（百分比） */
    void onProgress(int percent);

    /** 参数错误 */
    void onParamsError();

    /** 网络错误 */
    void onHttpError();

    /** 下载结束（完成或中止） */
    void onClose();
}
