/*
 * Fetches remote files over OkHttp into per-key files supplied by the storage manager and hands
 * back their absolute paths. load returns a cached file at once or starts a download. prefetch
 * forces a fresh download by deleting any cached file, at most once per key per five minutes. Both
 * mark the key in pendingUrls before calling download and clear it in their completion callback,
 * so neither method starts a second download of a key already in progress. download runs the
 * request asynchronously and writes the body only for successful statuses.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 文件下载工具类
 * 负责从网络下载远程文件并缓存到本地，支持异步下载和预下载功能
 * 
 * 主要功能点：
 * 1. 优先使用本地缓存文件
 * 2. 异步下载并写入本地文件
 * 3. 同一key正在下载时不重复下载
 * 4. 预下载时300000ms内同一key不重复请求
 */
public class FileDownloader {

    // 存储管理器，用于管理本地缓存文件
    private final AdStrategyManager storage;

    // 正在下载中的key集合，防止重复下载
    private final Set<String> pendingUrls;

    // 上次请求时间记录，用于防止频繁请求
    private final Map<String, Long> lastRequestTimes;

    // 请求刷新间隔：5分钟（300,000毫秒）
    public static final int REFRESH_INTERVAL_MS = 5 * 60 * 1000;

    /**
     * 构造函数
     * 
     * @param storage 存储管理器，用于管理本地缓存
     */
    public FileDownloader(AdStrategyManager storage) {
        this.storage = storage;
        // pendingUrls is touched from the caller's thread and from OkHttp callback threads, hence
        // the synchronized set. lastRequestTimes is read and written only in prefetch.
        this.pendingUrls = Collections.synchronizedSet(new HashSet<>());
        this.lastRequestTimes = new HashMap<>();
    }

    /**
     * 异步下载并处理
     * 执行网络请求，下载成功后保存到本地文件
     * 
     * @param key 存储键
     * @param url 下载链接
     * @param callback 回调接口
     */
    private void download(String key, String url, BidCallback<String> callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // The call is enqueued, so both callbacks, and therefore the caller's callback, run on an
        // OkHttp worker thread rather than the calling thread.
        NetHelper.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body stream overwrites the storage file for this key.
                File targetFile = storage.getStrategyFile(key);
                Logger3.debugChunked(StringCrypto.decrypt(""), Thread.currentThread().getName() + StringCrypto.decrypt("") + targetFile.getAbsolutePath());
                
                // 写入文件
                boolean success = false;
                String errorMsg = null;
                BufferedSink sink = null;
                try {
                    // 错误状态（404、500 ...）的响应体是错误页，不是要缓存的文件
                    if (!response.isSuccessful()) {
                        response.close();
                        // The status code becomes the error message, so a 404 reaches
                        // callback.onFail as a fixed prefix followed by "404", and no file is
                        // written.
                        throw new IOException(String.valueOf(response.code()));
                    }
                    sink = Okio.buffer(Okio.sink(targetFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                } finally {
                    // The finally block closes the sink when the write threw before the close in
                    // the try block.
                    if (sink != null) {
                        sink.close();
                    }
                }
                
                // 回调结果
                if (callback != null) {
                    if (success) {
                        callback.onSuccess(targetFile.getAbsolutePath());
                    } else {
                        callback.onFail(StringCrypto.decrypt("") + errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 加载文件
     * 优先使用本地缓存文件，如果不存在则下载
     * 
     * @param key 存储键
     * @param url 下载链接
     * @param callback 回调接口
     */
    public void load(String key, String url, BidCallback<String> callback) {
        File file = storage.getExistingFile(key);

        // 1.检查本地缓存是否存在
        if (file != null) {
            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + StringCrypto.decrypt(""));
            if (callback != null) {
                callback.onSuccess(file.getAbsolutePath());
            }
            return;
        }

        // 2.检查是否正在下载
        if (pendingUrls.contains(key)) {
            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + StringCrypto.decrypt(""));
            return;
        }

        // 3.开始下载
        pendingUrls.add(key);

        // 4.异步下载并调用回调
        download(key, url, new BidCallback() {
            @Override
            public void onFail(String msg) {
                // Clearing the key on failure lets the next load or prefetch retry at once.
                pendingUrls.remove(key);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                complete((String) data);
            }

            /**
             * 下载完成处理
             * 
             * @param filePath 下载成功的文件路径
             */
            public void complete(String filePath) {
                pendingUrls.remove(key);
                if (callback != null) {
                    callback.onSuccess(filePath);
                }
            }
        });
    }

    /**
     * 预下载资源
     * 同一key在300000ms内不重复请求
     * 如果本地已有缓存文件，先删除再重新下载
     * 
     * @param key 存储键
     * @param url 下载链接
     */
    public void prefetch(String key, String url) {
        // 1.检查是否已在下载中，避免并发重复下载
        if (pendingUrls.contains(key)) {
            return;
        }

        // 2.按key判断300000ms内是否请求过
        Long lastRequestTime = lastRequestTimes.get(key);
        // A key never requested counts as time 0, so its first prefetch passes the check.
        long current = (lastRequestTime != null) ? lastRequestTime : 0;

        // Example: a request at t and another at t+120000 ms gives 120000 < 300000, so the second
        // is skipped; a request at t+300000 proceeds.
        if (System.currentTimeMillis() - current < REFRESH_INTERVAL_MS) {
            // 300000ms内已经请求过，直接跳过
            return;
        }

        // 3.更新最后一次请求时间
        lastRequestTimes.put(key, System.currentTimeMillis());

        // 4.开始下载
        pendingUrls.add(key);

        // 5.如果本地有旧缓存，直接删除
        File oldFile = storage.getExistingFile(key);
        if (oldFile != null) {
            // The old file is removed before the new one arrives. Until the download finishes,
            // load finds no cache and, because the key is pending, returns without a result.
            storage.deleteFile(oldFile);
        }

        // 6.异步下载并处理结果
        download(key, url, new BidCallback() {
            @Override
            public void onFail(String msg) {
                // prefetch has no caller callback; either outcome only clears the pending mark.
                pendingUrls.remove(key);
            }

            @Override
            public void onSuccess(Object data) {
                complete((String) data);
            }

            /**
             * 下载完成处理
             * 
             * @param filePath 下载成功的文件路径
             */
            public void complete(String filePath) {
                pendingUrls.remove(key);
            }
        });
    }
}
