/*
 * Sends each API call through one pipeline. It starts from CommonParams and adds the call's own
 * keys. It then turns the map into JSON with GsonUtil and encrypts it with
 * NetWorkStringUtil.requestString. The result is sent as the only "req" entry of the map passed to
 * the matching RequestApi method. addObservable runs the request on the IO scheduler, delivers the
 * NetWordResult to the callback's subscriber on the Android main thread, and registers the
 * Subscription with RxUtils. Apart from the two list calls, every call adds only randomParams
 * padding to the common fields.
 */
package com.selrono.ninone.http.request;

import com.selrono.ninone.http.NetWordResult;
import com.selrono.ninone.http.NetWorkCallBack;
import com.selrono.ninone.http.RxUtils;
import com.selrono.ninone.utils.GsonUtil;
import com.selrono.ninone.utils.Logutil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetWorkRequest {
    /**
     * Subscribing here starts the request as soon as the public method returns. Handing the
     * Subscription to RxUtils lets code elsewhere hold on to it.
     */
    private static <M> void addObservable(Observable<M> observable, Subscriber<M> subscriber) {

        Subscription subscription = observable
                .subscribeOn(Schedulers.io())               //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())      //主线程显示数据
                .subscribe(subscriber);    //事件订阅
        RxUtils.getInstance().addSubscription(subscription);
    }



    /**
     * 用户列表
     *
     * @param page
     * @param size
     * @param sex
     * @param netWorkCallBack
     */
    public static void getUserList(int page, int size, int sex, NetWorkCallBack netWorkCallBack) {
        Map<String, String> params = CommonParams.commonParams();
        // Numbers go in as decimal strings, so page 2 becomes "2". None of these keys match a
        // common field name, so nothing from CommonParams is overwritten.
        params.put("page", page + "");
        params.put("size", size + "");
        params.put("sex", sex + "");

        String data = GsonUtil.GsonToString(params);
        // Logs the JSON before it is encrypted. getUserList is the only method here that logs its
        // parameters.
        Logutil.printD("requestParams:" + data);

        Map<String, String> map = new HashMap<>();
        // Only the encrypted string is sent, so the server receives one "req" field and none of
        // the plain keys.
        map.put("req", NetWorkStringUtil.requestString(data));
        Observable<NetWordResult> observable = Network.getApi().getUserLIST(map);
        addObservable(observable, netWorkCallBack.getNetWorkSubscriber());

    }

    /**
     * 圈子列表
     *
     * @param page
     * @param size
     * @param sex  0：查全部，1:查男   2：查女
     * @param resourceType
     */
    public static void getCircleList(int page, int size, int sex, int resourceType, NetWorkCallBack netWorkCallBack) {
        Map<String, String> params = CommonParams.commonParams();
        params.put("page", page + "");
        params.put("size", size + "");
        // resourceType is sent as given and is not checked against the TYPE_ constants at the end
        // of this class.
        params.put("resourceType", resourceType + "");
        // A sex of 0 means all, so the key is left out rather than sent as "0". A value of 1 or 2
        // is sent as given.
        if (sex != 0) {
            params.put("sex", sex + "");
        }

        String data = GsonUtil.GsonToString(params);

        Map<String, String> map = new HashMap<>();
        map.put("req", NetWorkStringUtil.requestString(data));
        Observable<NetWordResult> observable = Network.getApi().getCircleList(map);
        addObservable(observable, netWorkCallBack.getNetWorkSubscriber());


    }

    /**
     * 用户注册
     */
    public static void register(NetWorkCallBack netWorkCallBack) {

        Map<String, String> params = CommonParams.commonParams();
        // The random keys are all named str plus a number, so they never collide with the common
        // field names. The server therefore receives every common field plus between zero and nine
        // padding entries.
        params.putAll(randomParams());

        String data = GsonUtil.GsonToString(params);

        Map<String, String> map = new HashMap<>();
        map.put("req", NetWorkStringUtil.requestString(data));
        Observable<NetWordResult> observable = Network.getApi().register(map);
        addObservable(observable, netWorkCallBack.getNetWorkSubscriber());
    }

    /**
     * 用户编辑信息
     */
    public static void editInfo(NetWorkCallBack netWorkCallBack) {

        Map<String, String> params = CommonParams.commonParams();
        params.putAll(randomParams());

        String data = GsonUtil.GsonToString(params);

        Map<String, String> map = new HashMap<>();
        map.put("req", NetWorkStringUtil.requestString(data));
        Observable<NetWordResult> observable = Network.getApi().editInfo(map);
        addObservable(observable, netWorkCallBack.getNetWorkSubscriber());
    }

    /**
     * 首页数据
     */
    public static void homeData(NetWorkCallBack netWorkCallBack) {

        Map<String, String> params = CommonParams.commonParams();
        params.putAll(randomParams());

        String data = GsonUtil.GsonToString(params);

        Map<String, String> map = new HashMap<>();
        map.put("req", NetWorkStringUtil.requestString(data));
        Observable<NetWordResult> observable = Network.getApi().homeData(map);
        addObservable(observable, netWorkCallBack.getNetWorkSubscriber());
    }

    /**
     * 图片上传
     */
    public static void upload(NetWorkCallBack netWorkCallBack) {

        Map<String, String> params = CommonParams.commonParams();
        params.putAll(randomParams());

        String data = GsonUtil.GsonToString(params);

        Map<String, String> map = new HashMap<>();
        map.put("req", NetWorkStringUtil.requestString(data));
        Observable<NetWordResult> observable = Network.getApi().upload(map);
        addObservable(observable, netWorkCallBack.getNetWorkSubscriber());
    }

    /**
     * 图片打分
     */
    public static void scoring(NetWorkCallBack netWorkCallBack) {

        Map<String, String> params = CommonParams.commonParams();
        params.putAll(randomParams());

        String data = GsonUtil.GsonToString(params);

        Map<String, String> map = new HashMap<>();
        map.put("req", NetWorkStringUtil.requestString(data));
        Observable<NetWordResult> observable = Network.getApi().scoring(map);
        addObservable(observable, netWorkCallBack.getNetWorkSubscriber());
    }

    /**
     * 发表动态
     */
    public static void publish(NetWorkCallBack netWorkCallBack) {

        Map<String, String> params = CommonParams.commonParams();
        params.putAll(randomParams());

        String data = GsonUtil.GsonToString(params);

        Map<String, String> map = new HashMap<>();
        map.put("req", NetWorkStringUtil.requestString(data));
        Observable<NetWordResult> observable = Network.getApi().publish(map);
        addObservable(observable, netWorkCallBack.getNetWorkSubscriber());
    }

    /**
     * 生成随机参数
     */
    public static HashMap<String, String> randomParams() {
        // The loop stops at the first index that is not below that iteration's fresh draw. For
        // example, with draws 7, 5 and 1, it stores str0 and str1 and stops at i = 2 because 2 < 1
        // is false. The result is {str0: "0", str1: "1"}, with each value equal to its index. A
        // first draw of 0 gives an empty map.
        Random r = new Random();
        HashMap<String, String> map = new HashMap<>();
        // the bound is drawn again on every iteration
        for (int i = 0; i < r.nextInt(10); i++) {
            map.put("str" + i, i + "");
        }

        return map;
    }

    /**
     * Type codes running from -1 to 3. Nothing in this class reads them.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_VIDEO = 3;
}
