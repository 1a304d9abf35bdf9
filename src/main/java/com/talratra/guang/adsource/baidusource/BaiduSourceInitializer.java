/*
 * Registers one ad source with AdapterManager through the androidx.startup Initializer contract.
 * create calls registerSource, which builds an AdSourceConfig in buildConfig and passes it to
 * AdapterManager.registerConfig before returning true. dependencies lists no other initializers,
 * so startup does not order this one after any. Every method times itself and prints the elapsed
 * milliseconds only when they exceed a fixed threshold.
 */
package com.talratra.guang.adsource.baidusource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceConfig;
import unnamed.AdLoaderCreator;
import unnamed.AdapterManager;
import unnamed.BaiduAdapter;
import unnamed.StringCrypto;

public class BaiduSourceInitializer implements Initializer {
    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // The value returned here becomes this initializer's result in App Startup; it is always
        // true, and any exception thrown during registration propagates out of create instead.
        Boolean result = registerSource(context);
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074745L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long currentTimeMillis = System.currentTimeMillis();
        List<Class<? extends Initializer<?>>> list = Collections.emptyList();
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074745L) {
            System.out.println(elapsed + "");
        }
        return list;
    }

    @NonNull
    public Boolean registerSource(@NonNull Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        //广告sdk注册
        AdapterManager.registerConfig(buildConfig());
        // Always true: registerSource has no branch that reports failure through its return value.
        Boolean result = true;
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074745L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    //参数配置
    private AdSourceConfig buildConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        //创建一个配置对象
        AdSourceConfig config = new AdSourceConfig();
        //广告源名（AdapterManager 以它为键登记，没有名字的配置不登记）：本模块的包名
        config.name = BaiduSourceInitializer.class.getPackage().getName();
        // appKey and secret are not literals in source; each is produced by StringCrypto.decrypt
        // when the config is built.
        config.appKey = StringCrypto.decrypt("");

        //adapter类
        config.adapterClass = BaiduAdapter.class;

        //loader类
        config.loaderCreatorClass = AdLoaderCreator.class;

        //广告源id
        config.sourceId = 30902;

        config.secret = StringCrypto.decrypt("");

        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074745L) {
            System.out.println(elapsed + "");
        }
        return config;
    }
}
