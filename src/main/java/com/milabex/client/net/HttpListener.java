/*
 * Callback contract for NetAPI requests; both default error handlers end in onFinish, and
 * onNetError also shows an error toast.
 */
package com.milabex.client.net;

import com.milabex.client.util.ToastUtil;

public abstract class HttpListener {
    public abstract void onSuccess(NetResult result);
    public abstract void onFinish();
    public void onNetError(){
        ToastUtil.errorToast("网络错误");
        onFinish();
    };
    public void onFailure(String error){
        onFinish();
    };
}
