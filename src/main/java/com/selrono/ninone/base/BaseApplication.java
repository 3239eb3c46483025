package com.selrono.ninone.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.selrono.ninone.utils.PropertiesUtil;

/**
 * The app's Application: keeps the instance, and starts the preference store, ARouter and the
 * greenDAO session every screen reads.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private DaoSession daoSession;

    public static BaseApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Started before anything reads preferences, such as the stored API address.
        PropertiesUtil.getInstance().init(this);
        ARouter.init(this);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "ninone.db");
        // getWritableDb opens or creates the file here, running onCreate or onUpgrade before any
        // screen reads a DAO.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }
}
