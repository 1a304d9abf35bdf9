/*
 * Shows a subject page: a list fragment set to the subject-list scene and given the subject id
 * from the launch intent, under an optional banner image and a back button. start() puts the id
 * and, when given, the banner URL into the intent. initViewState() reads them back, puts the
 * fragment in flContainer and shows or hides the banner.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.StringCrypto
import unnamed.StringUtil
import unnamed.loadImage

class EffectsSubjectListAct : BaseActivity() {

    companion object {
        private val EXTRA_SUBJECT_ID = StringCrypto.decrypt("")
        private val EXTRA_BANNER_URL = StringCrypto.decrypt("")

        /**
         * 启动专题页
         * @param context 上下文
         * @param subjectId 专题 id
         * @param imgUrl 背景图 URL（可选）
         */
        fun start(context: Context, subjectId: String, imgUrl: String?) {
            val intent = Intent(context, EffectsSubjectListAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), subjectId)
                // A null imgUrl adds no extra, so the activity reads null later, falls back to an
                // empty string and hides the banner.
                imgUrl?.let { putExtra(StringCrypto.decrypt(""), it) }
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_effects_subject_list
    }

    override fun initViewState() {
        super.initViewState()

        // 专题 id

        val subId = intent.getStringExtra(EXTRA_SUBJECT_ID) ?: ""
        // A missing subject id reaches the fragment as an empty string, not null.
        val homeFragment = HomeItemFragment().apply {
            withScene(FunctionScene.SUBJECT_LIST)
            withSubjectId(subId)
        }

        // replace() removes any fragment that flContainer already holds before adding this one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, homeFragment)
            .commit()

        val imgUrl = intent.getStringExtra(EXTRA_BANNER_URL) ?: ""
        findViewById<View>(com.love.show.R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(com.love.show.R.id.ivBanner).apply {
            // An empty URL sets the banner to GONE so it takes no layout space; otherwise the
            // image is loaded and the banner is shown.
            if (!StringUtil.isEmptyString(imgUrl)) {
                loadImage(imgUrl)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

}
