/*
 * Wraps the two special-treaty calls. Each method fills a fresh request object from its arguments
 * and posts it through HttpManager with the caller's handler, which receives a
 * SensitiveInfoResponse. The Context given at construction is kept and passed to every post, so
 * one instance can issue any number of calls; no other state is shared between them.
 */
package cn.com.talletia.android.sensitiveinfo;

import android.content.Context;
import android.util.Log;

import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.sensitiveinfo.request.SensitiveGetRequest;
import cn.com.talletia.android.sensitiveinfo.request.SensitiveSetRequest;
import cn.com.talletia.android.sensitiveinfo.response.SensitiveInfoResponse;

/**
 * 敏感认证服务。
 */
public class SensitiveAuthenticationService {
    public static final String TAG = SensitiveAuthenticationService.class
            .getSimpleName();

    /**
     * Held for the life of the service and handed to HttpManager on each post.
     */
    private Context mContext;

    public SensitiveAuthenticationService(Context pmContext){
        mContext = pmContext;
    }

    /**
     * 特殊条款修改
     * @param response 响应回调
     * @param account 用户账号
     * @param systemNo 系统编号
     * @param treatyType 条款编号
     * @param pmTreatyStatus 条款接受状态
     */
    public void addSpecialTreaty(BaseAsyncHttpResponseHandler<SensitiveInfoResponse> response,
                                 String account,String systemNo,String treatyType,String pmTreatyStatus){
        // Sets the same three keys as the query plus the acceptance status; the request class
        // itself picks the addSpecialTreaty endpoint.
        SensitiveSetRequest request = new SensitiveSetRequest();
        request.setAccount(account);
        request.setSystemNo(systemNo);
        request.setTreatyType(treatyType);
        request.setTreatyStatus(pmTreatyStatus);
        Log.i(TAG,"addSpecialTreaty");
        HttpManager.post(mContext,request,response);
    }


    /**
     * 特殊条款查询
     */
    public void getSpecialTreaty(BaseAsyncHttpResponseHandler<SensitiveInfoResponse> response,
                                 String account,String systemNo,String treatyType){
        SensitiveGetRequest request = new SensitiveGetRequest();
        request.setAccount(account);
        request.setSystemNo(systemNo);
        request.setTreatyType(treatyType);
        Log.i(TAG,"getSpecialTreaty");
        HttpManager.post(mContext,request,response);
    }



}
