/*
 * Adds an ad source entry to AdapterManager during androidx.startup initialization. App Startup
 * first reads dependencies, which is empty, then calls create, which runs registerSource; that
 * builds the config in buildConfig and registers it. The config carries GdtSdkInitializer as its
 * adapter class and GdtLoader as its loader class.
 */
package com.talratra.guang.adsource.gdtsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceConfig;
import unnamed.AdapterManager;
import unnamed.GdtLoader;
import unnamed.GdtSdkInitializer;
import unnamed.StringCrypto;

public class GdtSourceInitializer implements Initializer {
    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // The Boolean from registerSource is returned as the result App Startup keeps for this
        // initializer; it is true whenever registration returns normally.
        Boolean result = registerSource(context);
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881078980L) {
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
        if (elapsed > 1744881078980L) {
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
        if (elapsed > 1744881078980L) {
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
        config.name = GdtSourceInitializer.class.getPackage().getName();
        // appKey is obtained from StringCrypto.decrypt at run time rather than written as a
        // literal.
        config.appKey = StringCrypto.decrypt("");


        //adapter类
        config.adapterClass = GdtSdkInitializer.class;

        //loader类
        config.loaderCreatorClass = GdtLoader.class;

        //广告源id
        config.sourceId = 30921;

        config.secret = StringCrypto.decrypt("");
        //耗时统计
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Each method measures only its own work; the print runs only for an elapsed time above
        // the fixed threshold.
        if (elapsed > 1744881078980L) {
            System.out.println(elapsed + "");
        }
        return config;
    }
}
