package com.selrono.ninone.http;

import rx.Subscriber;

/**
 * Turns one request's RxJava events into the four BaseCallBack steps: start -> onBegin, code 1000
 * -> onSuccess, any other code or a transport error -> onFail with its message, completion -> onEnd.
 */
public class NetWorkCallBack {
    public static final int SUCCESS_CODE = 1000;

    private final BaseCallBack callBack;

    public NetWorkCallBack(BaseCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * A new Subscriber on each call, since an RxJava subscriber serves one request only.
     */
    public Subscriber<NetWordResult> getNetWorkSubscriber() {
        return new Subscriber<NetWordResult>() {
            @Override
            public void onStart() {
                callBack.onBegin();
            }

            @Override
            public void onNext(NetWordResult result) {
                if (result.getCode() == SUCCESS_CODE) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFail(result, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // result is null on a transport error, so onFail must not rely on it;
                // e.getMessage() can be null as well.
                callBack.onFail(null, e.getMessage());
                // onEnd is called here too because RxJava ends a stream with either onError or
                // onCompleted, never both.
                callBack.onEnd();
            }

            @Override
            public void onCompleted() {
                callBack.onEnd();
            }
        };
    }

    public interface BaseCallBack {
        void onBegin();

        void onSuccess(NetWordResult result);

        void onFail(NetWordResult result, String msg);

        void onEnd();
    }
}
