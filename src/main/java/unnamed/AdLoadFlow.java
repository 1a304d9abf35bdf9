/*
 * Runs a gated ad-replacement flow: an existing AdLoader and its config item pass a chain of
 * checks, a stats request is sent, and a returned bid is turned into a new loader that is placed
 * into the loader pools next to the loaders it matches. Each check that stops the flow reports a
 * numbered step through reportStep, which logs, builds a report from the request, the response and
 * the accumulated stepLog timing text, and calls LoadCallback.onFailure; only step 1 calls
 * onSuccess. The pools are always scanned in one order (position manager strategy groups, then the
 * third, second, first and fourth configs): collectLoaders gathers matches as LoaderCandidate
 * objects and dispatchLoaders blocks them and inserts the replacement. markExistingLoader scans
 * the same pools on a background thread for one gate case instead of sending a request.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

public class AdLoadFlow {

    /**
     * Takes a message but only measures its own elapsed time; logMessage forwards to it.
     */
    private static void logEvent(String message) {
        long t_start = System.currentTimeMillis();
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
    }

    /**
     * Called from the response handler with the record cursor just before the null-response and
     * missing-field failures are reported.
     */
    public static void logMessage(String message) {
        long t_start = System.currentTimeMillis();
        logEvent(message);
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075936L) {
            System.out.println(t_cost + "");
        }
    }

    /**
     * One match found while scanning a pool: the sorted group it sits in, the matching entry, and
     * three flags that dispatchLoadersInternal uses to pick where the replacement loader goes.
     * Read only through the static accessors below.
     */
    public static class LoaderCandidate {
        /**
         * The group the match came from; when no position manager exists, dispatchLoadersInternal
         * adds the replacement entry straight into this set.
         */
        private final SortedSet<AdLoaderEntry> set;
        private final AdLoaderEntry node;
        /**
         * True when the entry's loader token matched the id being searched, false when it matched
         * only as a fallback entry by position key; only primary candidates make
         * dispatchLoadersInternal place the replacement.
         */
        private boolean primary = false;
        /**
         * Set from whether the pool's name contains one decoded marker; read through notify(), and
         * dispatchLoadersInternal inverts it to choose between re-filing the replacement into a
         * config pool and caching it on the position manager.
         */
        private boolean rank = false;
        /**
         * Set from whether the pool's name contains a second decoded marker; chooses the first
         * config pool when the manager is neither loaded nor canceled.
         */
        private boolean retry = false;

        public LoaderCandidate(SortedSet<AdLoaderEntry> set1,
                               AdLoaderEntry node,
                               boolean primary,
                               boolean rank,
                               boolean retry) {
            this.set = set1;
            this.node = node;
            this.primary = primary;
            this.rank = rank;
            this.retry = retry;
        }

        public static boolean primary(LoaderCandidate obj) {
            long t_start = System.currentTimeMillis();
            boolean ret = obj.primary;
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075934L) {
                System.out.println(t_cost + "");
            }
            return ret;
        }

        public static boolean retry(LoaderCandidate obj) {
            long t_start = System.currentTimeMillis();
            boolean ret = obj.retry;
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075934L) {
                System.out.println(t_cost + "");
            }
            return ret;
        }

        /**
         * Despite its name this returns the rank field, not a notification state.
         */
        public static boolean notify(LoaderCandidate obj) {
            long t_start = System.currentTimeMillis();
            boolean ret = obj.rank;
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075934L) {
                System.out.println(t_cost + "");
            }
            return ret;
        }

        /**
         * Returns the raw SortedSet so callers can add entries to it; dispatchLoadersInternal
         * skips candidates whose set is null.
         */
        public static SortedSet set(LoaderCandidate obj) {
            long t_start = System.currentTimeMillis();
            SortedSet ret = obj.set;
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075934L) {
                System.out.println(t_cost + "");
            }
            return ret;
        }

        public static AdLoaderEntry node(LoaderCandidate obj) {
            long t_start = System.currentTimeMillis();
            AdLoaderEntry ret = obj.node;
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075934L) {
                System.out.println(t_cost + "");
            }
            return ret;
        }
    }

    /**
     * Builds a one-line description of a loader for debug logs only, joining position type, ad id,
     * name, ad type, ad source name and log tag between decoded separators.
     */
    private static String loaderSummary(AdLoader loader) {
        long t_start = System.currentTimeMillis();
        // A null loader yields an empty string so log lines can still be concatenated.
        if (loader == null) {
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return "";
        }
        String ret = StringDecoder.decode("")
                + loader.getPositionType()
                + StringDecoder.decode("")
                + loader.getAdId()
                + StringDecoder.decode("")
                + loader.getName()
                + StringDecoder.decode("")
                + loader.getAdType()
                + StringDecoder.decode("")
                + loader.getAdSourceInfo().getName()
                + StringDecoder.decode("")
                + loader.getLogTag()
                + StringDecoder.decode("");
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
        return ret;
    }

    /**
     * Receives the outcome of a flow run: onSuccess when step 1 is reported, onFailure with the
     * step code and message for every other step.
     */
    public interface LoadCallback {

        /**
         * reportStep calls this with null for both arguments, so a receiver cannot get the loaders
         * from it.
         */
        void onSuccess(AdLoader loader, AdLoader replaceLoader);

        void onFailure(int adStep, String message);

    }

    /**
     * Step codes reported through reportStep; the _ALT names share values with their pairs, so
     * STEP_1_ALT also counts as success. Codes 21 to 29 come from the checks made before the
     * request is sent, the single-digit codes from handling the response.
     */
    public static final int STEP_1 = 1;
    public static final int STEP_1_ALT = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_2_ALT = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_3_ALT = 3;
    public static final int STEP_4 = 4;
    public static final int STEP_4_ALT = 4;
    public static final int STEP_5 = 5;
    public static final int STEP_6 = 6;
    public static final int STEP_7 = 7;
    public static final int STEP_8 = 8;
    public static final int STEP_9 = 9;
    public static final int STEP_21 = 21;
    public static final int STEP_22 = 22;
    public static final int STEP_23 = 23;
    public static final int STEP_24 = 24;
    public static final int STEP_25 = 25;
    public static final int STEP_27 = 27;
    /**
     * When debug mode is on and this is non-empty, runAdFlow writes it into the record as its
     * engine before reading the cursor, overriding the record's own value for that run.
     */
    public static String debugTag;
    public static final int STEP_28 = 28;
    public static final int STEP_29 = 29;

    public static void loadAd(Context context, String param, AdLoader loader,
                              PositionConfigBean.PositionConfigItem configItem) {
        long t_start = System.currentTimeMillis();
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
    }

    /**
     * 加载广告入口（串联配置、SDK与回调）。
     */
    private static void runAdFlow(Context context, String param, AdLoader loader,
                                  PositionConfigBean.PositionConfigItem configItem,
                                  LoadCallback callback) {
        // Elapsed times for steps use SystemClock.uptimeMillis measured from t_entry;
        // currentTimeMillis is used only for the method's own cost.
        long t_start = System.currentTimeMillis();
        long t_entry = SystemClock.uptimeMillis();
        // Shared text log of passed steps, each written as the step code followed by its elapsed
        // milliseconds between decoded separators; it keeps growing inside the asynchronous
        // callbacks after this method returns and is sent with every report.
        StringBuilder stepLog = new StringBuilder();
        String reportPrefix = StringDecoder.decode("");
        if (AppCore.isDebugMode()) {
            Logger3.info(StringDecoder.decode(""), reportPrefix
                    + StringDecoder.decode(""));
        }
        // Report parameters for the early steps; the caller's param goes in first and the cursor
        // is added once it passes the STEP_25 check. A failed put is ignored, so the report may
        // lack that key.
        JSONObject reportParams = new JSONObject();
        try {
            reportParams.put(StringDecoder.decode(""), param);
        } catch (Exception ignored) {
            // 忽略写入失败
        }
        // check switch
        long t_switch = SystemClock.uptimeMillis();
        // Gate one: unless ConfigManager reports isFallback() as true, STEP_21 is reported and
        // nothing else runs.
        if (!ConfigManager.getInstance().isFallback()) {
            // Remote config disabled: record failure and exit
            reportStep(STEP_21,
                    StringDecoder.decode(""),
                    reportPrefix,
                    callback,
                    true,
                    reportParams,
                    null,
                    t_entry,
                    t_switch,
                    SystemClock.uptimeMillis() - t_entry,
                    0L,
                    stepLog);
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return;
        }
        // Each passed gate appends its code and its own duration, so a later failure report shows
        // how far the flow got, for example a STEP_25 failure report carries the 21, 22, 23 and 24
        // entries before its own.
        stepLog.append(STEP_21).append(StringDecoder.decode(""))
                .append(SystemClock.uptimeMillis() - t_switch).append(StringDecoder.decode(""));

        long t_switch_end = SystemClock.uptimeMillis();
        // Both inputs are needed by every later step; a null here reports STEP_22 before any field
        // is read.
        if (loader == null || configItem == null) {
            reportStep(STEP_22,
                    StringDecoder.decode(""),
                    reportPrefix,
                    callback,
                    true,
                    reportParams,
                    null,
                    t_entry,
                    t_switch_end,
                    SystemClock.uptimeMillis() - t_entry,
                    0L,
                    stepLog);
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return;
        }
        stepLog.append(STEP_22).append(StringDecoder.decode(""))
                .append(SystemClock.uptimeMillis() - t_switch_end).append(StringDecoder.decode(""));

        // check cached
        long t_cache = SystemClock.uptimeMillis();
        // A loader that is finished or carries any of flags 2, 4, 8 or 16 is not replaced; the
        // same test repeats after the response because the loader may change while the request is
        // in flight.
        if (loader.isFinished()
                || loader.hasFlag(2)
                || loader.hasFlag(4)
                || loader.hasFlag(8)
                || loader.hasFlag(16)) {
            reportStep(STEP_23,
                    StringDecoder.decode(""),
                    reportPrefix,
                    callback,
                    true,
                    reportParams,
                    null,
                    t_entry,
                    t_cache,
                    SystemClock.uptimeMillis() - t_entry,
                    0L,
                    stepLog);
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return;
        }
        stepLog.append(STEP_23).append(StringDecoder.decode(""))
                .append(SystemClock.uptimeMillis() - t_cache).append(StringDecoder.decode(""));

        long t_record = SystemClock.uptimeMillis();
        // From this point reports are tagged with the platform and ad id of the config item
        // instead of the bare prefix, so log lines can be traced to one ad.
        String recordTag = reportPrefix
                + StringDecoder.decode("")
                + configItem.getAdPlatform()
                + StringDecoder.decode("")
                + configItem.getAdId()
                + StringDecoder.decode("");
        // The record supplies the cursor, display name, matching keys and all request statistics,
        // so a missing record ends the flow with STEP_24.
        ProductRecord record = loader.getRecord();
        if (record == null) {
            reportStep(STEP_24,
                    StringDecoder.decode(""),
                    recordTag,
                    callback,
                    true,
                    reportParams,
                    null,
                    t_entry,
                    t_record,
                    SystemClock.uptimeMillis() - t_entry,
                    0L,
                    stepLog);
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return;
        }
        stepLog.append(STEP_24).append(StringDecoder.decode(""))
                .append(SystemClock.uptimeMillis() - t_record).append(StringDecoder.decode(""));

        long t_token = SystemClock.uptimeMillis();
        if (AppCore.isDebugMode() && !TextUtils.isEmpty(debugTag)) {
            record.setEngine(debugTag);
        }
        // An empty or null cursor ends the flow with STEP_25; otherwise it is added to the report
        // parameters.
        String cursor = record.getCursor();
        if (TextUtils.isEmpty(cursor)) {
            reportStep(STEP_25,
                    StringDecoder.decode(""),
                    recordTag,
                    callback,
                    true,
                    reportParams,
                    null,
                    t_entry,
                    t_token,
                    SystemClock.uptimeMillis() - t_entry,
                    0L,
                    stepLog);
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return;
        }
        try {
            reportParams.put(StringDecoder.decode(""), cursor);
        } catch (Exception ignored) {
            // 忽略写入失败
        }
        stepLog.append(STEP_25).append(StringDecoder.decode(""))
                .append(SystemClock.uptimeMillis() - t_token).append(StringDecoder.decode(""));

        long t_parser_check = SystemClock.uptimeMillis();
        AdRequest2 builderObj = AdapterManager.getInstance().getAdapter(StringDecoder.decode(""));
        if (builderObj == null || builderObj instanceof FallbackAdapter) {
            reportStep(STEP_27,
                    StringDecoder.decode(""),
                    recordTag,
                    callback,
                    true,
                    reportParams,
                    null,
                    t_entry,
                    t_parser_check,
                    SystemClock.uptimeMillis() - t_entry,
                    0L,
                    stepLog);
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return;
        }
        stepLog.append(STEP_27).append(StringDecoder.decode(""))
                .append(SystemClock.uptimeMillis() - t_parser_check).append(StringDecoder.decode(""));

        long t_request_type_check = SystemClock.uptimeMillis();
        int requestType = loader.getPositionType();
        // Only position types 1, 3, 4, 5, 6 and 8 may be replaced; for example type 2 reports
        // STEP_28 with the type appended to the message, and this report passes 0 for the total
        // time.
        boolean requestValid = requestType == 6
                || requestType == 5
                || requestType == 4
                || requestType == 3
                || requestType == 1
                || requestType == 8;
        if (!requestValid) {
            reportStep(STEP_28,
                    StringDecoder.decode("") + requestType,
                    recordTag,
                    callback,
                    true,
                    reportParams,
                    null,
                    t_entry,
                    t_request_type_check,
                    0L,
                    0L,
                    stepLog);
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return;
        }
        stepLog.append(STEP_28).append(StringDecoder.decode(""))
                .append(SystemClock.uptimeMillis() - t_request_type_check).append(StringDecoder.decode(""));

        // Immediate check for fallback config
        long t_fallback = SystemClock.uptimeMillis();
        // When the record's display name equals the decoded name, case-insensitively, no request
        // is sent: the pool scan runs on a background thread and STEP_29 is reported there with a
        // message chosen by whether a match was found, while this method returns at once.
        String adSourceName = record.getDisplayName();
        if (StringDecoder.decode("").equalsIgnoreCase(adSourceName)) {
            // The callback and the report therefore run on the background thread, after runAdFlow
            // has already returned to its caller.
            ThreadUtils2.postToBackground(() -> {
                long t_async_start = System.currentTimeMillis();
                boolean found = markExistingLoader(loader, recordTag);
                reportStep(STEP_29,
                        StringDecoder.decode("") + StringDecoder.decode(found ? "" : ""),
                        recordTag,
                        callback,
                        true,
                        reportParams,
                        null,
                        t_entry,
                        t_fallback,
                        0L,
                        0L,
                        stepLog);
                long t_async_end = System.currentTimeMillis();
                long t_async_cost = t_async_end - t_async_start;
                if (t_async_cost > 1744881075936L) {
                    System.out.println(t_async_cost + "");
                }
            });
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return;
        }
        stepLog.append(STEP_29).append(StringDecoder.decode(""))
                .append(SystemClock.uptimeMillis() - t_fallback).append(StringDecoder.decode(""));

        // report timeline event
        JSONObject requestPayload = buildStatsJson(record);
        // Time from entry until the request is sent; every response-stage report carries it as the
        // total-spend value, separately from the time spent after the response arrives.
        long latency = SystemClock.uptimeMillis() - t_entry;
        if (AppCore.isDebugMode()) {
            Logger3.info(StringDecoder.decode(""), recordTag
                    + StringDecoder.decode(""));
        }
        // The request body is the statistics object built from the record; exactly one of the two
        // listeners below handles the outcome, and every later step runs inside them.
        ReportSender.send(
                AppCore.getApplication(),
                requestPayload,
                new Callbacks.SuccessListener() {
                    // Delegates to processResponse with a cast; a response that is not a
                    // JSONObject would throw ClassCastException here instead of being reported.
                    @Override
                    public void onSuccess(Object response) {
                        long t_response_start = System.currentTimeMillis();
                        processResponse((JSONObject) response);
                        long t_response_end = System.currentTimeMillis();
                        long t_response_cost = t_response_end - t_response_start;
                        if (t_response_cost > 1744881075933L) {
                            System.out.println(t_response_cost + "");
                        }
                    }

                    // Checks the bid response, builds a replacement loader from it, and files that
                    // loader into the loader pools, reporting one step code for whichever stage
                    // stops the handling.
                    public void processResponse(JSONObject response) {
                        long tag = System.currentTimeMillis();
                        final String tagFinal = recordTag;
                        if (AppCore.isDebugMode()) {
                            Logger3.info(StringDecoder.decode(""), tagFinal
                                    + StringDecoder.decode(""));
                        }
                        long t_response = SystemClock.uptimeMillis();
                        long t_data_check = SystemClock.uptimeMillis();
                        // A null body reports STEP_7 with no response attached.
                        if (response == null) {
                            AdLoadFlow.logMessage(cursor);
                            AdLoadFlow.reportStepTimed(STEP_7,
                                    StringDecoder.decode(""),
                                    tagFinal,
                                    callback,
                                    true,
                                    requestPayload,
                                    null,
                                    t_entry,
                                    t_data_check,
                                    latency,
                                    SystemClock.uptimeMillis() - t_response,
                                    stepLog);
                            long tag_end = System.currentTimeMillis();
                            long tag_dur = tag_end - tag;
                            if (tag_dur > 1744881075933L) {
                                System.out.println(tag_dur + "");
                            }
                            return;
                        }
                        stepLog.append(STEP_7).append(StringDecoder.decode(""))
                                .append(SystemClock.uptimeMillis() - t_data_check)
                                .append(StringDecoder.decode(""));

                        long t_field_check = SystemClock.uptimeMillis();
                        // The ad id, ecpm, version, title and subtitle come from the response;
                        // absent keys fall back to an empty string, -1.0 or -1, which the next
                        // check treats as missing, except version, which is not checked.
                        final String adIdHash = response.optString(StringDecoder.decode(""), "");
                        final double ecpm =
                                response.optDouble(StringDecoder.decode(""), -1.0);
                        final int version = response.optInt(StringDecoder.decode(""), -1);
                        final String title = response.optString(
                                StringDecoder.decode(""), "");
                        final String subtitle = response.optString(
                                StringDecoder.decode(""), "");
                        // Response-stage reports are tagged with the returned ad id so the
                        // replacement can be told apart from the original loader in logs.
                        final String replaceTag =
                                tagFinal
                                        + StringDecoder.decode("")
                                        + adIdHash
                                        + StringDecoder.decode("");
                        // An ecpm of 0 passes and only a negative or missing one fails; any
                        // failure here reports STEP_3 together with the response.
                        if (TextUtils.isEmpty(adIdHash) || ecpm < 0
                                || TextUtils.isEmpty(title)
                                || TextUtils.isEmpty(subtitle)) {
                            AdLoadFlow.logMessage(cursor);
                            AdLoadFlow.reportStepTimed(STEP_3,
                                    StringDecoder.decode(""),
                                    replaceTag,
                                    callback,
                                    true,
                                    requestPayload,
                                    response,
                                    t_entry,
                                    t_field_check,
                                    latency,
                                    SystemClock.uptimeMillis() - t_response,
                                    stepLog);
                            long t_error_end = System.currentTimeMillis();
                            long t_error_dur = t_error_end - tag;
                            if (t_error_dur > 1744881075933L) {
                                System.out.println(t_error_dur + "");
                            }
                            return;
                        }
                        stepLog.append(STEP_3).append(StringDecoder.decode(""))
                                .append(SystemClock.uptimeMillis() - t_field_check)
                                .append(StringDecoder.decode(""));

                        // Check flag
                        long t_final_check = SystemClock.uptimeMillis();
                        // Repeats the pre-request state check because the original loader may have
                        // finished or gained a blocking flag while the request was in flight;
                        // STEP_8 is reported in that case.
                        if (loader.isFinished() || loader.hasFlag(2)
                                || loader.hasFlag(4)
                                || loader.hasFlag(8)
                                || loader.hasFlag(16)) {
                            reportStepTimed(STEP_8,
                                    StringDecoder.decode(""),
                                    replaceTag,
                                    callback,
                                    true,
                                    requestPayload,
                                    response,
                                    t_entry,
                                    t_final_check,
                                    latency,
                                    SystemClock.uptimeMillis() - t_response,
                                    stepLog);
                            long t_final_end = System.currentTimeMillis();
                            long t_final_cost = t_final_end - tag;
                            if (t_final_cost > 1744881075933L) {
                                System.out.println(t_final_cost + "");
                            }
                            return;
                        }
                        stepLog.append(STEP_8).append(StringDecoder.decode(""))
                                .append(SystemClock.uptimeMillis() - t_final_check)
                                .append(StringDecoder.decode(""));

                        long record2 = SystemClock.uptimeMillis();
                        // Reads the values used later to find matching loaders: source is matched
                        // against position keys and signature against loader tokens in
                        // collectMatchingLoaders, and trackingId is handed to the new loader.
                        final String source = record.getDuration();
                        final String signature =
                                record.getSignature2();
                        final String trackingId =
                                record.getFlag();
                        // The caller's config item is rewritten in place to describe the returned
                        // ad: decoded platform, the new ad id, prefixed name and type name, the
                        // position type as ad type, and the bid as third-party ecpm. The original
                        // loader keeps a reference to this same item.
                        configItem.setAdPlatform(StringDecoder.decode(""));
                        configItem.setAdId(adIdHash);
                        configItem.setAdName(StringDecoder.decode("") + configItem.getAdName());
                        configItem.setAdType(configItem.getAdPositionType());
                        configItem.setAdTypeName(StringDecoder.decode("") + configItem.getAdTypeName());
                        configItem.setThirdEcpm(ecpm);

                        // The level registered for this position type is handed to the new loader.
                        int sourceLevel = ConfigManager.getInstance().getPosLevel(requestType).level;
                        long localBroadcast = SystemClock.uptimeMillis() - t_entry;

                        // The original loader's callback is reused only when it is an AdCallback2;
                        // otherwise the new loader gets null.
                        AdCallback2 callbackObj = loader.getCallback() instanceof AdCallback2
                                ? (AdCallback2) loader.getCallback() : null;
                        // Builds the replacement loader from the record's source key, the
                        // rewritten config item and the original loader's config, position info
                        // and position manager; the elapsed time since entry is passed as well.
                        AdLoader builder = AdPositionLoader.createLoader(
                                source, context, configItem,
                                callbackObj,
                                loader.getConfig(),
                                loader.positionInfo, localBroadcast,
                                trackingId,
                                loader.getPositionManager(),
                                sourceLevel);

                        // No loader could be built for this source; STEP_9 is reported.
                        if (builder == null) {
                            AdLoadFlow.reportStepTimed(STEP_9,
                                    StringDecoder.decode(""),
                                    replaceTag,
                                    callback,
                                    true,
                                    requestPayload,
                                    response,
                                    t_entry,
                                    record2,
                                    latency,
                                    SystemClock.uptimeMillis() - t_response,
                                    stepLog);
                            long broad = System.currentTimeMillis();
                            long broad_dur = broad - tag;
                            if (broad_dur > 1744881075933L) {
                                System.out.println(broad_dur + "");
                            }
                            return;
                        }
                        if (AppCore.isDebugMode()) {
                            Logger3.info(StringDecoder.decode(""), replaceTag
                                    + StringDecoder.decode(""));
                        }
                        stepLog.append(STEP_9).append(StringDecoder.decode(""))
                                .append(SystemClock.uptimeMillis() - record2)
                                .append(StringDecoder.decode(""));

                        long create = SystemClock.uptimeMillis();
                        AdLoader replaceLoader = builder;
                        // The record of the new loader is stamped with the flow's uptime start,
                        // the returned version, and a not-running state before it parses the
                        // response.
                        replaceLoader.getRecord()
                                .setLastModified(t_entry);
                        replaceLoader.getRecord().setRevision(version);
                        replaceLoader.getRecord().setRunning(false);
                        // Material loading and priority are copied so the replacement behaves like
                        // the loader it stands in for.
                        if (loader.isMaterialLoading()) {
                            replaceLoader.enableMaterialLoading();
                        }
                        replaceLoader.setPriority(loader.getPriority());

                        // The packet bundles the request, now stamped with t_entry, and the
                        // response; it is what the new loader parses here and later handles on
                        // success. A failed put is ignored, leaving the packet partly filled.
                        JSONObject packet = new JSONObject();
                        try {
                            requestPayload.put(StringDecoder.decode(""), t_entry);
                            packet.put(StringDecoder.decode(""), requestPayload);
                            packet.put(StringDecoder.decode(""), response);
                        } catch (Exception ignored) {
                            // 忽略解析异常
                        }

                        // When the new loader rejects the packet, STEP_6 is reported and the
                        // loader is never filed into any pool.
                        boolean parse = replaceLoader.parseResponse(packet);
                        if (!parse) {
                            AdLoadFlow.reportStepTimed(STEP_6,
                                    StringDecoder.decode(""),
                                    replaceTag,
                                    callback,
                                    true,
                                    requestPayload,
                                    response,
                                    t_entry,
                                    create,
                                    latency,
                                    SystemClock.uptimeMillis() - t_response,
                                    stepLog);
                            long build = System.currentTimeMillis();
                            long build_dur = build - tag;
                            if (build_dur > 1744881075933L) {
                                System.out.println(build_dur + "");
                            }
                            return;
                        }

                        if (AppCore.isDebugMode()) {
                            Logger3.info(StringDecoder.decode(""), replaceTag
                                    + StringDecoder.decode(""));
                        }
                        stepLog.append(STEP_6).append(StringDecoder.decode(""))
                                .append(SystemClock.uptimeMillis() - create)
                                .append(StringDecoder.decode(""));

                        long createAdLoader = SystemClock.uptimeMillis();
                        // Candidates gathered while scanning pools; the list is cleared only
                        // inside dispatchLoaders, so matches from a pool that is not dispatched
                        // carry over into the next pool's dispatch.
                        List<LoaderCandidate> list = new ArrayList<>();
                        List<Pair<String, Collection<? extends SortedSet<AdLoaderEntry>>>> pairs = new ArrayList<>();

                        // The position manager's own groups are scanned first when present, then
                        // the four shared config pools in the order third, second, first, fourth.
                        if (loader.getPositionManager() != null) {
                            pairs.add(new Pair<>(
                                    StringDecoder.decode(""),
                                    loader.getPositionManager().getStrategy().getAllSortedGroups()));
                        }
                        pairs.add(new Pair<>(StringDecoder.decode(""), LoaderManager.ConfigHolder.getThirdConfig().getAllSortedGroups()));
                        pairs.add(new Pair<>(StringDecoder.decode(""), LoaderManager.ConfigHolder.getSecondConfig().getAllSortedGroups()));
                        pairs.add(new Pair<>(StringDecoder.decode(""), LoaderManager.ConfigHolder.getFirstConfig().getAllSortedGroups()));
                        pairs.add(new Pair<>(StringDecoder.decode(""), LoaderManager.ConfigHolder.getFourthConfig().getAllSortedGroups()));

                        // Becomes true once the replacement has been placed in some pool; later
                        // matches are then only blocked, not placed again.
                        boolean share = false;
                        for (Pair<String, Collection<? extends SortedSet<AdLoaderEntry>>> pair : pairs) {
                            int statusForAll = AdLoadFlow.collectLoaders(pair.second, source,
                                    signature, list, pair.first, replaceTag);
                            // A finished matching loader stops the flow with STEP_2 only if
                            // nothing was placed yet; after a placement it is skipped and the scan
                            // continues.
                            if (statusForAll == 3 && !share) {
                                // a matching loader has already finished
                                AdLoadFlow.reportStepTimed(STEP_2,
                                        StringDecoder.decode(""),
                                        replaceTag,
                                        callback,
                                        true,
                                        requestPayload,
                                        response,
                                        t_entry,
                                        createAdLoader,
                                        latency,
                                        SystemClock.uptimeMillis() - t_response,
                                        stepLog);
                                long register = System.currentTimeMillis();
                                long register_dur = register - tag;
                                if (register_dur > 1744881075933L) {
                                    System.out.println(register_dur + "");
                                }
                                return;
                            } else if (statusForAll == 2) {
                                // Step 1 can be reported only once: after the first placement,
                                // share is true, and dispatchLoaders called with cached true only
                                // blocks candidates and returns false. For example a match in both
                                // the third and second pools places the replacement from the third
                                // and only blocks the entry in the second.
                                boolean map = AdLoadFlow.dispatchLoaders(list, replaceLoader, share, replaceTag);
                                share |= map;
                                if (map) {
                                    AdLoadFlow.reportStepTimed(STEP_1,
                                            StringDecoder.decode(""),
                                            replaceTag,
                                            callback,
                                            true,
                                            requestPayload,
                                            response,
                                            t_entry,
                                            createAdLoader,
                                            latency,
                                            SystemClock.uptimeMillis() - t_response,
                                            stepLog);
                                    // After success is reported, the new loader handles the same
                                    // packet it parsed earlier.
                                    replaceLoader.handleResult(packet);
                                    // When the position manager has flag 16 set and the
                                    // replacement loads material, the scheduler mode is set to -2
                                    // for it.
                                    if (loader != null && loader.getPositionManager() != null
                                            && loader.getPositionManager().isFlag16Set()
                                            && replaceLoader.isMaterialLoading()) {
                                        AdLoaderScheduler.setMode(replaceLoader, -2);
                                    }
                                }
                            } else if (statusForAll == 4) {
                                // Fallback-only matches are blocked only once a placement has
                                // happened; before that they stay in the list and are dispatched
                                // with the next pool's candidates.
                                if (share) {
                                    AdLoadFlow.dispatchLoaders(list, replaceLoader, true, replaceTag);
                                }
                            } else if (statusForAll == 1) {
                                if (AppCore.isDebugMode()) {
                                    Logger3.info(StringDecoder.decode(""), replaceTag
                                            + StringDecoder.decode("")
                                            + pair.first
                                            + StringDecoder.decode(""));
                                }
                            }
                        }

                        // No pool produced a placement, so STEP_5 is reported; the flow still
                        // reaches the final debug log.
                        if (!share) {
                            AdLoadFlow.reportStepTimed(STEP_5,
                                    StringDecoder.decode(""),
                                    replaceTag,
                                    callback,
                                    true,
                                    requestPayload,
                                    response,
                                    t_entry,
                                    createAdLoader,
                                    latency,
                                    SystemClock.uptimeMillis() - t_response,
                                    stepLog);
                        }

                        if (AppCore.isDebugMode()) {
                            Logger3.info(StringDecoder.decode(""), replaceTag
                                    + StringDecoder.decode(""));
                        }
                        long render = System.currentTimeMillis();
                        long render_dur = render - tag;
                        if (render_dur > 1744881075933L) {
                            System.out.println(render_dur + "");
                        }
                    }
                },
                new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long t_error = System.currentTimeMillis();
                        // The message starts with a decoded prefix and gets the error's message
                        // appended; a null error leaves just the prefix. Both branches append
                        // getMessage, so a YGServerError is only cast first.
                        String errorDetail = StringDecoder.decode("");
                        if (error != null) {
                            if (error instanceof YGServerError) {
                                YGServerError serverError = (YGServerError) error;
                                errorDetail += serverError.getMessage();
                            } else {
                                errorDetail += error.getMessage();
                            }
                        }
                        // Request failures report STEP_4 with the request body and no response,
                        // passing 0 for the post-response time.
                        AdLoadFlow.reportStepTimed(STEP_4,
                                errorDetail,
                                recordTag,
                                callback,
                                true,
                                requestPayload,
                                null,
                                t_entry,
                                SystemClock.uptimeMillis(),
                                latency,
                                0L,
                                stepLog);
                        long t_end = System.currentTimeMillis();
                        long t_cost = t_end - t_error;
                        if (t_cost > 1744881075934L) {
                            System.out.println(t_cost + "");
                        }
                    }
                });
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
    }

    /**
     * Central reporter for every step: logs in debug mode, builds a report when needSend is true,
     * then notifies the callback. Every call in this class passes true for needSend.
     */
    private static void reportStep(int adStep, String adMsg, String logParams,
                                   LoadCallback callback, boolean needSend,
                                   JSONObject old_params, JSONObject resp,
                                   long startTime, long stepStartTime, long allSpend,
                                   long reportSpend, StringBuilder stepLog) {
        long t_start = System.currentTimeMillis();
        if (AppCore.isDebugMode()) {
            Logger3.info(StringDecoder.decode(""), logParams + adMsg);
        }
        if (needSend) {
            // Elapsed time since startTime, clamped at zero so a startTime ahead of the clock
            // cannot give a negative value.
            long spend = Math.max(SystemClock.uptimeMillis() - startTime, 0L);
            // The failing or succeeding step is appended to stepLog before the report, so the sent
            // text ends with the step that stopped the flow.
            stepLog.append(adStep).append(StringDecoder.decode(""))
                    .append(SystemClock.uptimeMillis() - stepStartTime).append(StringDecoder.decode(""));
            ReportBuilder.buildReport(old_params, resp, adStep,
                    adMsg, allSpend, reportSpend, spend, stepLog.toString());
        }
        // A null callback is allowed and only skips notification; any step other than 1 counts as
        // failure.
        if (callback != null) {
            if (adStep == STEP_1) {
                callback.onSuccess(null, null);
            } else {
                callback.onFailure(adStep, adMsg);
            }
        }
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
    }

    /**
     * Public entry used by the response and error listeners; it forwards every argument unchanged
     * to reportStep.
     */
    public static void reportStepTimed(int adStep, String adMsg, String logParams,
                                       LoadCallback callback, boolean needSend,
                                       JSONObject old_params, JSONObject resp,
                                       long startTime, long stepStartTime, long allSpend,
                                       long reportSpend, StringBuilder stepLog) {
        long t_start = System.currentTimeMillis();
        reportStep(adStep, adMsg, logParams, callback, needSend, old_params, resp,
                startTime, stepStartTime, allSpend, reportSpend, stepLog);
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075936L) {
            System.out.println(t_cost + "");
        }
    }

    /**
     * Returns the device's total RAM in bytes from ActivityManager.MemoryInfo, or 0 when the
     * service lookup, cast or query throws.
     */
    public static long getTotalMemory() {
        long t_start = System.currentTimeMillis();
        long totalMemory = 0;
        try {
            ActivityManager activityManager =
                    (ActivityManager)
                            AppCore.getApplication().getSystemService(StringDecoder.decode(""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMemory = memoryInfo.totalMem;
        } catch (Throwable e) {
        }
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
        return totalMemory;
    }

    /**
     * Builds the request body from record fields plus the session id, channel, operation count and
     * total memory; a null record gives an empty object.
     */
    private static JSONObject buildStatsJson(ProductRecord record) {
        long t_start = System.currentTimeMillis();
        JSONObject json_report = new JSONObject();
        if (record != null) {
            // The first put that throws stops filling; keys written before it stay in the returned
            // object.
            try {
                json_report.put(StringDecoder.decode(""), record.getCode());
                json_report.put(StringDecoder.decode(""), record.getStatus());
                // The source config name is added only when a config is registered under the
                // decoded key.
                AdSourceConfig config = AdapterManager
                        .getSourceConfig(StringDecoder.decode(""));
                if (config != null) {
                    json_report.put(StringDecoder.decode(""), config.targetName);
                }
                json_report.put(StringDecoder.decode(""), EventReporter2.getSessionId());
                json_report.put(StringDecoder.decode(""), record.getDuration());
                json_report.put(StringDecoder.decode(""), record.getLoadCount());
                json_report.put(StringDecoder.decode(""), record.getFlag());
                json_report.put(StringDecoder.decode(""), record.getScore2());
                json_report.put(StringDecoder.decode(""), record.getDisplayName());
                json_report.put(StringDecoder.decode(""), record.getEtag());
                json_report.put(StringDecoder.decode(""), record.getSignature2());
                json_report.put(StringDecoder.decode(""), record.getSignature());
                json_report.put(StringDecoder.decode(""), record.getLevel2());
                json_report.put(StringDecoder.decode(""), record.getBody());
                json_report.put(StringDecoder.decode(""), record.getKind());
                json_report.put(StringDecoder.decode(""), record.getCursor());
                json_report.put(StringDecoder.decode(""),
                        ChannelUtils.getChannel(AppCore.getApplication()));
                json_report.put(StringDecoder.decode(""), OperationCounter.getInstance().getCount());
                json_report.put(StringDecoder.decode(""), getTotalMemory());
            } catch (Exception ignored) {
                // 忽略解析异常
            }
        }
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
        return json_report;
    }

    /**
     * Returns 1 when nothing matches, 2 when a matching loader is still loading,
     * 3 when a matching loader has already finished and 4 when only a fallback entry matches.
     */
    private static int collectMatchingLoaders(
            Collection<? extends SortedSet<AdLoaderEntry>> set,
            String sig,
            String id,
            List<AdLoadFlow.LoaderCandidate> builds,
            String sourceName,
            String recordTag) {
        long t_start = System.currentTimeMillis();
        // A null or empty collection counts as no match.
        if (set == null || set.isEmpty()) {
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return 1;
        }
        // Status only moves upward from 1: a token match sets 2, a fallback match sets 4 only
        // while nothing better was seen, and a finished token match returns 3 at once.
        int statusForAll = 1;
        for (SortedSet<AdLoaderEntry> set1 : set) {
            if (set1 == null) {
                continue;
            }
            for (AdLoaderEntry entry : set1) {
                if (entry == null) {
                    continue;
                }
                AdLoader loader = entry.loader;
                if (loader == null) {
                    continue;
                }
                // Token match: the id argument is compared with each loader's token, and such a
                // match becomes a primary candidate.
                if (id.equals(loader.getToken())) {
                    // Returning here leaves any candidates already added in the list for the
                    // caller, and the finished entry itself is not added.
                    if (loader.isFinished()) {
                        if (AppCore.isDebugMode()) {
                            Logger3.info(StringDecoder.decode(""), recordTag
                                    + StringDecoder.decode("")
                                    + sourceName
                                    + StringDecoder.decode("")
                                    + entry.toString());
                        }
                        long t_end = System.currentTimeMillis();
                        long t_cost = t_end - t_start;
                        if (t_cost > 1744881075935L) {
                            System.out.println(t_cost + "");
                        }
                        return 3;
                    } else {
                        if (AppCore.isDebugMode()) {
                            Logger3.info(StringDecoder.decode(""), recordTag
                                    + StringDecoder.decode("")
                                    + sourceName
                                    + StringDecoder.decode("")
                                    + entry.toString());
                        }
                        statusForAll = 2;
                    }
                    // Rank and retry flags are derived from the pool's name, so candidates from
                    // the same pool share them.
                    builds.add(
                            new AdLoadFlow.LoaderCandidate(
                                    set1,
                                    entry,
                                    true,
                                    sourceName.contains(StringDecoder.decode("")),
                                    sourceName.contains(StringDecoder.decode(""))));
                }
                // Fallback match: checked for every entry, including ones that already matched by
                // token, so one entry can be added twice, once as primary and once as not primary.
                String adSourceName = loader.getAdSourceInfo() != null
                        ? loader.getAdSourceInfo().getName()
                        : null;
                // A loader qualifies when its ad source name equals the decoded name, its position
                // key equals sig, and it is not destroyed.
                if (StringDecoder.decode("").equals(adSourceName)
                        && sig.equals(loader.getPositionKey()) && !loader.destroyed) {
                    if (AppCore.isDebugMode()) {
                        Logger3.info(StringDecoder.decode(""), recordTag
                                + StringDecoder.decode("")
                                + sourceName
                                + StringDecoder.decode("")
                                + entry.toString());
                    }
                    if (statusForAll == 1) {
                        statusForAll = 4;
                    }
                    builds.add(
                            new AdLoadFlow.LoaderCandidate(
                                    set1,
                                    entry,
                                    false,
                                    sourceName.contains(StringDecoder.decode("")),
                                    sourceName.contains(StringDecoder.decode(""))));
                }
            }
        }
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
        return statusForAll;
    }

    /**
     * Public entry for pool scanning; it forwards every argument to collectMatchingLoaders and
     * returns its status code.
     */
    public static int collectLoaders(
            Collection set,
            String sig,
            String id,
            List<AdLoadFlow.LoaderCandidate> builds,
            String sourceName,
            String recordTag) {
        long t_start = System.currentTimeMillis();
        int status = collectMatchingLoaders(set, sig, id, builds, sourceName, recordTag);
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075936L) {
            System.out.println(t_cost + "");
        }
        return status;
    }

    /**
     * 调度与仲裁入口。
     */
    public static boolean dispatchLoaders(
            List<AdLoadFlow.LoaderCandidate> builds,
            AdLoader replaceLoader,
            boolean cached,
            String recordTag) {
        long t_start = System.currentTimeMillis();
        boolean result = dispatchLoadersInternal(builds, replaceLoader, cached, recordTag);
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075936L) {
            System.out.println(t_cost + "");
        }
        return result;
    }

    /**
     * Blocks every candidate's loader with flag 16 and, unless cached is true, files replaceLoader
     * into a pool for each primary candidate. Returns true only when at least one primary
     * candidate was handled; the list is always emptied before returning.
     */
    private static boolean dispatchLoadersInternal(
            List<AdLoadFlow.LoaderCandidate> builds,
            AdLoader replaceLoader,
            boolean cached,
            String recordTag) {
        long t_start = System.currentTimeMillis();
        boolean dispatched = false;
        // Null or empty candidate lists return false without touching any loader, and the list is
        // not cleared in this case.
        if (builds == null || builds.isEmpty()) {
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return dispatched;
        }
        for (AdLoadFlow.LoaderCandidate ret : builds) {
            if (ret == null) {
                continue;
            }
            if (AdLoadFlow.LoaderCandidate.set(ret) == null) {
                continue;
            }
            // Blocking and flag 16 apply to every candidate, primary or not, so matched loaders
            // stop running even when no placement follows.
            if (AdLoadFlow.LoaderCandidate.node(ret) != null) {
                AdLoadFlow.LoaderCandidate.node(ret).loader.setBlocked(true);
                AdLoadFlow.LoaderCandidate.node(ret).loader.addFlag(16);
                if (AppCore.isDebugMode()) {
                    Logger3.info(StringDecoder.decode(""), recordTag + StringDecoder.decode("")
                            + AdLoadFlow.LoaderCandidate.node(ret).toString());
                }
            }
            // With cached true, as after a placement in an earlier pool, only the blocking above
            // happens and dispatched stays false.
            if (!cached && AdLoadFlow.LoaderCandidate.primary(ret)) {
                boolean notify = !AdLoadFlow.LoaderCandidate.notify(ret);
                // With a position manager the pool is chosen from its state: loaded goes to the
                // second config, canceled to the fourth, a retry candidate to the first, and
                // anything else to the third as a fallback loader. A ranked candidate is instead
                // cached on the manager.
                AdPositionManager manager = replaceLoader.getPositionManager();
                if (manager != null) {
                    if (notify) {
                        if (manager.isLoaded()) {
                            LoaderManager.ConfigHolder.getSecondConfig().addLoader(manager.getFlagsText(), replaceLoader);
                            if (AppCore.isDebugMode()) {
                                Logger3.info(StringDecoder.decode(""), recordTag + StringDecoder.decode("")
                                        + loaderSummary(replaceLoader));
                            }
                        } else if (manager.isCanceled()) {
                            LoaderManager.ConfigHolder.getFourthConfig().addLoader(manager.getFlagsString(), replaceLoader);
                            if (AppCore.isDebugMode()) {
                                Logger3.info(StringDecoder.decode(""), recordTag + StringDecoder.decode("")
                                        + loaderSummary(replaceLoader));
                            }
                        } else if (AdLoadFlow.LoaderCandidate.retry(ret)) {
                            LoaderManager.ConfigHolder.getFirstConfig().addLoader(manager.describeFlags(), replaceLoader);
                            if (AppCore.isDebugMode()) {
                                Logger3.info(StringDecoder.decode(""), recordTag + StringDecoder.decode("")
                                        + loaderSummary(replaceLoader));
                            }
                        } else {
                            LoaderManager.ConfigHolder.getThirdConfig().addFallbackLoader(manager.getPlacementOrCustomId(), replaceLoader);
                            if (AppCore.isDebugMode()) {
                                Logger3.info(StringDecoder.decode(""), recordTag + StringDecoder.decode("")
                                        + loaderSummary(replaceLoader));
                            }
                        }
                    } else {
                        // Ranked candidates keep the replacement on its own position manager under
                        // the manager's tag instead of a shared config pool.
                        manager.cacheLoader(manager.getTag(), replaceLoader);
                        if (AppCore.isDebugMode()) {
                            Logger3.info(StringDecoder.decode(""), recordTag + StringDecoder.decode("")
                                    + loaderSummary(replaceLoader));
                        }
                    }
                } else {
                    // Without a manager an unranked candidate cancels the replacement's load
                    // before adding it; either way it is inserted into the candidate's own set.
                    if (notify) {
                        replaceLoader.cancelLoad();
                    }
                    AdLoadFlow.LoaderCandidate.set(ret).add(AdLoaderEntry.createNow(replaceLoader));
                    if (AppCore.isDebugMode()) {
                        Logger3.info(StringDecoder.decode(""), recordTag + StringDecoder.decode("")
                                + loaderSummary(replaceLoader));
                    }
                }
                // Counts as dispatched even if the same replaceLoader was already placed for an
                // earlier primary candidate in this list.
                dispatched = true;
            }
        }
        // Clearing here keeps candidates from one pool from being dispatched again when runAdFlow
        // scans the next pool.
        builds.clear();
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
        return dispatched;
    }

    /**
     * Used by the background branch of runAdFlow with the original loader: scans the same pools as
     * the response handler, and when another loader with the same position key is destroyed,
     * blocks the pool entry holding this loader, or the loader itself if none holds it, and
     * returns true.
     */
    private static boolean markExistingLoader(AdLoader replaceLoader, String recordTag) {
        long t_start = System.currentTimeMillis();
        if (replaceLoader == null) {
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return false;
        }
        List<Pair<String, Collection<? extends SortedSet<AdLoaderEntry>>>> lstLoader = new ArrayList<>();
        if (replaceLoader.getPositionManager() != null) {
            lstLoader.add(new Pair<>(
                    StringDecoder.decode(""),
                    replaceLoader.getPositionManager().getStrategy().getAllSortedGroups()));
        }
        lstLoader.add(new Pair<>(
                StringDecoder.decode(""), LoaderManager.ConfigHolder.getThirdConfig().getAllSortedGroups()));
        lstLoader.add(new Pair<>(
                StringDecoder.decode(""), LoaderManager.ConfigHolder.getSecondConfig().getAllSortedGroups()));
        lstLoader.add(new Pair<>(StringDecoder.decode(""), LoaderManager.ConfigHolder.getFirstConfig().getAllSortedGroups()));
        lstLoader.add(new Pair<>(
                StringDecoder.decode(""), LoaderManager.ConfigHolder.getFourthConfig().getAllSortedGroups()));

        boolean flag = false;
        AdLoaderEntry find = null;
        // Every other loader's position key is compared with this one.
        String position = replaceLoader.getPositionKey();
        for (Pair<String, Collection<? extends SortedSet<AdLoaderEntry>>> pair : lstLoader) {
            if (pair == null) {
                continue;
            }
            Collection<? extends SortedSet<AdLoaderEntry>> localLst = pair.second;
            if (localLst == null) {
                continue;
            }
            // Scanning stops early only once both a destroyed match and this loader's own entry
            // have been found; a destroyed match alone keeps the scan going to look for the entry.
            if (flag && find != null) {
                break;
            }
            for (SortedSet<AdLoaderEntry> existingSet : localLst) {
                if (existingSet == null) {
                    continue;
                }
                if (flag && find != null) {
                    break;
                }
                for (AdLoaderEntry entry : existingSet) {
                    if (entry == null) {
                        continue;
                    }
                    if (flag && find != null) {
                        break;
                    }
                    AdLoader existing = entry.loader;
                    // Check if this is the current loader (avoid self-reference)
                    if (replaceLoader.equals(existing)) {
                        // The entry holding this very loader is remembered but never counted as a
                        // match.
                        find = entry;
                        continue;
                    }

                    // Check if positionKey matches AND existing loader is closed
                    if (position.equals(existing.getPositionKey())
                            && existing.destroyed) {
                        // Marks that a destroyed loader already occupies this position.
                        flag = true;
                    }
                }
            }
        }
        if (flag) {
            // The found entry's loader is the one that equals replaceLoader, so in both branches
            // the loader passed in ends up blocked with flag 16.
            if (find != null) {
                find.loader.setBlocked(true);
                find.loader.addFlag(16);
            } else {
                replaceLoader.setBlocked(true);
                replaceLoader.addFlag(16);
            }
            if (AppCore.isDebugMode()) {
                Logger3.info(StringDecoder.decode(""), recordTag + StringDecoder.decode("")
                        + String.valueOf(find));
            }
            long t_end = System.currentTimeMillis();
            long t_cost = t_end - t_start;
            if (t_cost > 1744881075935L) {
                System.out.println(t_cost + "");
            }
            return true;
        }
        long t_end = System.currentTimeMillis();
        long t_cost = t_end - t_start;
        if (t_cost > 1744881075935L) {
            System.out.println(t_cost + "");
        }
        return false;
    }
}
