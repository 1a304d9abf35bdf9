/*
 * Builds a home-screen widget that shows a category and two preview thumbnails, and sends each tap
 * to an app screen or an in-app broadcast. updateViews asks MaterialWidgetCache for data, stores
 * it in materialWidget, sets the category text, attaches six PendingIntents and then passes the
 * data to execLayout. execLayout inflates an off-screen layout and starts two Glide loads whose
 * callbacks share the remainingImages counter. When the counter reaches zero, the filled layout is
 * rendered to a bitmap, placed into the widget and published with pushUpdate.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import unnamed.IntentHelper
import unnamed.MaterialWidgetCache
import unnamed.PresetStrategy
import unnamed.StringCrypto
import com.bumptech.glide.request.transition.Transition

class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    /**
     * Tab numbers put into the launch intents; they are var, so reassigning one changes every
     * intent built afterward.
     */
    object TabIds {
        var detailTab = 1

        var changeTab = 2

        var productTab = 3

        var makeTab = 4

        var previewTab = 5
    }


    /**
     * Holds the bean from the latest fetch; updateViews sets it before building intents, so within
     * one callback it is the same object as bean.
     */
    private var materialWidget: MaterialWidgetBean? = null



    /**
     * Countdown of thumbnail callbacks still pending for the current execLayout run; both Glide
     * targets share it and change it only through onImageLoaded.
     */
    private var remainingImages: Int = 2


    /**
     * Loads the first two thumbnails of bean.materialList into a freshly inflated layout and hands
     * that layout to callback once the counter reaches zero; a null list returns at once and
     * callback is never called.
     */
    private fun execLayout(bean: MaterialWidgetBean, callback: (view: View) -> Unit) {
        try {
            val listImages = bean.materialList ?: return

            // Reset on each run so a leftover count from an earlier run has no effect; capped
            // below because only two images are loaded, so a list of five gives 2.
            remainingImages = listImages.size

            if (remainingImages > 2) {
                remainingImages = 2
            }

            // Inflated with no parent, so it is never shown on screen and serves only as the
            // source for the bitmap snapshot.
            val rootView =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_rv_quick_entry_widget_des, null)

            //第1张图
            Glide.with(context).asBitmap().load(listImages[0].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {

                    // Clearing counts down on the same counter as success; callback runs only on
                    // the step that lands exactly on zero, so further decrements below zero never
                    // call it again.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        onImageLoaded {
                            callback(rootView)
                        }
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        // The bitmap goes into the off-screen layout, not the widget; it reaches
                        // the widget only through the snapshot taken in callback.
                        rootView.findViewById<ImageView>(R.id.imgPreView1).setImageBitmap(resource)

                        onImageLoaded {
                            callback(rootView)
                        }
                    }
                })

            //第2张图
            Glide.with(context).asBitmap().load(listImages[1].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onLoadCleared(placeholder: Drawable?) {
                        onImageLoaded {
                            callback(rootView)
                        }
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        rootView.findViewById<ImageView>(R.id.imgPreView2).setImageBitmap(resource)

                        onImageLoaded {
                            callback(rootView)
                        }
                    }
                })


        } catch (e: Exception) {
            // Exceptions thrown while starting the loads are only printed, and callback is not
            // invoked for them.
            e.printStackTrace()
        }
    }


    /**
     * Decrements first and then tests, so from 2 the first call leaves 1 and does nothing, and the
     * second leaves 0 and runs onComplete.
     */
    private fun onImageLoaded(onComplete: () -> Unit) {
        remainingImages--
        if (remainingImages == 0) {
            onComplete.invoke()
        }
    }


    /**
     * All widget work happens inside the cache callback, so nothing changes until fetch delivers a
     * bean; click intents are attached before image rendering starts and are published together
     * with the bitmap at the end.
     */
    override fun updateViews() {
        MaterialWidgetCache.fetch(false) { bean ->
            this.materialWidget = bean
            Tag.d(StringCrypto.decrypt(""))

            // A category name of Art is shown as #Art#.
            remoteViews.setTextViewText(R.id.tvCategory, "#" + bean.categoryName + "#")

            //根布局
            remoteViews.setOnClickPendingIntent(
                R.id.llRoot, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1005,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // Each button's request code is appWidgetId plus its own offset from 1000
                        // to 1005, so within one widget no two PendingIntents match and
                        // FLAG_UPDATE_CURRENT refreshes only that button's extras; for widget id 7
                        // this one uses 1012.
                        putExtra(
                            StringCrypto.decrypt(""),
                            PresetStrategy.PresetStrategyItemList.getDetail()
                        )
                        putExtra(StringCrypto.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(StringCrypto.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(StringCrypto.decrypt(""), TabIds.detailTab)

                        IntentHelper.attach(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT)
            )

            //换一换
            remoteViews.setOnClickPendingIntent(
                R.id.tvChange, PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId + 1003,
                    Intent(StringCrypto.decrypt("")).apply {
                        // Limiting the broadcast to this package keeps receivers in other apps
                        // from getting it.
                        setPackage(context.packageName)
                        putExtra(StringCrypto.decrypt(""), materialWidget?.categoryName ?: "")
                        // Same value as the offset in this intent's request code.
                        putExtra(StringCrypto.decrypt(""), 1003)
                        putExtra(StringCrypto.decrypt(""), widgetBean.appWidgetId)
                        putExtra(StringCrypto.decrypt(""), TabIds.previewTab)

                        IntentHelper.attach(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT)
            )

            //马上制作
            remoteViews.setOnClickPendingIntent(
                com.love.show.R.id.tvMake, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1004,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringCrypto.decrypt(""),
                            PresetStrategy.PresetStrategyItemList.getDetail()
                        )
                        putExtra(StringCrypto.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(StringCrypto.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(StringCrypto.decrypt(""), TabIds.productTab)

                        IntentHelper.attach(this)

                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT)
            )


            //我的作品
            remoteViews.setOnClickPendingIntent(
                R.id.tvMyProduct, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1000,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringCrypto.decrypt(""),
                            PresetStrategy.PresetStrategyItemList.getChange()
                        )

                        putExtra(StringCrypto.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(StringCrypto.decrypt(""), TabIds.makeTab)

                        IntentHelper.attach(this)

                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT)
            )

            //第1张图
            remoteViews.setOnClickPendingIntent(
                com.love.show.R.id.imgPreView1, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1001,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringCrypto.decrypt(""),
                            PresetStrategy.PresetStrategyItemList.getMake()
                        )
                        // get(0) throws on an empty list, so the try falls back to an empty id; a
                        // null list also gives an empty id through the elvis operator.
                        putExtra(
                            EffectsDetailAct.materialIdKey,
                            try {
                                bean.materialList?.get(0)?.materialId ?: ""
                            } catch (e: Exception) {
                                ""
                            }
                        )
                        putExtra(StringCrypto.decrypt(""), bean.categoryCode ?: "")
                        putExtra(StringCrypto.decrypt(""), bean.categoryName ?: "")
                        putExtra(StringCrypto.decrypt(""), TabIds.changeTab)

                        IntentHelper.attach(this)

                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT)
            )

            //第2张图
            remoteViews.setOnClickPendingIntent(
                com.love.show.R.id.imgPreView2, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1002,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringCrypto.decrypt(""),
                            PresetStrategy.PresetStrategyItemList.getMake()
                        )
                        putExtra(
                            EffectsDetailAct.materialIdKey,
                            try {
                                // Same fallback as the first preview, applied to the second item.
                                bean.materialList?.get(1)?.materialId ?: ""
                            } catch (e: Exception) {
                                ""
                            }
                        )
                        putExtra(StringCrypto.decrypt(""), bean.categoryCode ?: "")
                        putExtra(StringCrypto.decrypt(""), bean.categoryName ?: "")
                        putExtra(StringCrypto.decrypt(""), TabIds.changeTab)

                        IntentHelper.attach(this)

                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT)
            )


            //执行布局 回调view
            execLayout(bean) {
                // Runs from whichever Glide callback brings the counter to zero, and turns the
                // off-screen layout into one bitmap shown in imgDes.
                val bitmap = ConvertUtils.view2Bitmap(it)
                remoteViews.setImageViewBitmap(R.id.imgDes, bitmap)


                // Called last, after the bitmap is set, so the published RemoteViews includes it.
                pushUpdate()
            }
        }
    }


    override fun getLayoutId(): Int {
        // Integer division, so a getMaxUnits value of 5 gives 2.
        return getMaxUnits() / 2
    }

    override fun createRemoteViews(): RemoteViews {
        // The widget's own layout, separate from the off-screen one inflated in execLayout.
        return RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)
    }


    override fun isAutoRefreshEnabled(): Boolean {
        return true
    }

    override fun getDefaultTheme(): Int {
        return 4
    }

    override fun getWidgetType(): Int {
        return 2
    }

    /**
     * Left empty; all binding is done in updateViews.
     */
    override fun bindData() {
    }
}
