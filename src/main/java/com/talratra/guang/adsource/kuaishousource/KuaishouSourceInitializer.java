/*
 * Registers an ad source config with AdapterManager as an androidx.startup initializer. The call
 * path is create, then registerSource, then buildConfig, whose AdSourceConfig goes to
 * AdapterManager.registerConfig; create then returns true. With an empty dependencies list, no
 * other initializer has to run first.
 */
package com.talratra.guang.adsource.kuaishousource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceConfig;
import unnamed.AdSdkInitializer2;
import unnamed.AdapterManager;
import unnamed.KuaishouLoader;
import unnamed.StringCrypto;

public class KuaishouSourceInitializer implements Initializer {
    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // True is the only value this returns; a failure inside registerConfig surfaces as an
        // exception from create.
        Boolean result = registerSource(context);
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076996L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long currentTimeMillis = System.currentTimeMillis();
        // Empty list: App Startup has no prerequisite initializers to run before create.
        List<Class<? extends Initializer<?>>> list = Collections.emptyList();
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076996L) {
            System.out.println(elapsed + "");
        }
        return list;
    }

    @NonNull
    public Boolean registerSource(@NonNull Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        //广告sdk注册
        AdapterManager.registerConfig(buildConfig());
        Boolean result = true;
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076996L) {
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
        config.name = KuaishouSourceInitializer.class.getPackage().getName();
        config.appKey = StringCrypto.decrypt("");

        // AdSdkInitializer2 is stored as a class object, not an instance.
        config.adapterClass = AdSdkInitializer2.class;

        //loader类
        config.loaderCreatorClass = KuaishouLoader.class;

        //广告源id
        config.sourceId = 30920;

        // secret is obtained from StringCrypto.decrypt when the config is built, like appKey
        // above.
        config.secret = StringCrypto.decrypt("");
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076996L) {
            System.out.println(elapsed + "");
        }
        // A new config object is returned on every call; this class keeps no reference to it.
        return config;
    }
}
