/*
 * Debug screen that lets a tester choose the server type and override the device id, shows the
 * natural-mode status, and calls AppConfig.openPrivacy. onCreate inflates the layout, fills the
 * views from the stored settings through refreshViews, then wires the buttons. The
 * button-to-number mapping in saveServer and the number-to-button mapping in refreshViews must
 * stay mirror images (0 text, 1 release, 2 pre), or a saved choice reappears as a different
 * button. Saving writes straight to storage and shows a toast, without refreshing the views.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AccountState
import unnamed.AppConfig
import unnamed.DebugSettings
import unnamed.SpConfig
import unnamed.StringCrypto

class DebugAct : Activity() {


    /**
     * 保存服务器设置
     * **/
    private fun saveServer() {
        // checkedRadioButtonId is -1 when no button is selected, which falls into the else branch
        // and saves 0.
        val checkId: Int = findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId
        val serverType = when (checkId) {
            R.id.rbText -> 0
            R.id.rbPre -> 2
            R.id.rbRelease -> 1
            else -> 0
        }
        // The numbering is not in button order: pre is stored as 2 and release as 1, matching what
        // refreshViews reads back from AccountState.
        SpConfig.getSpUtils().put(StringCrypto.decrypt(""), serverType)
        Toast.makeText(this, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    /**
     * 保存设备id
     */
    private fun saveDevicesId() {
        // The field text is passed on as it stands, so clearing the field saves an empty id.
        DebugSettings.setDevicesId(findViewById<EditText>(R.id.edtDevicesId).text.toString())
        Toast.makeText(this, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    private fun refreshViews() {
        findViewById<TextView>(R.id.currentServer).text =
                when (AccountState.getServerType()) {
                    0 -> StringCrypto.decrypt("")
                    1 -> StringCrypto.decrypt("")
                    2 -> StringCrypto.decrypt("")
                    else -> ""
                }
        findViewById<RadioGroup>(R.id.rgServer).run {
            //将配置的服务器选中
            check(
                    when (AccountState.getServerType()) {
                        0 -> R.id.rbText
                        1 -> R.id.rbRelease
                        2 -> R.id.rbPre
                        else -> R.id.rbText
                    }
            )
        }

        findViewById<EditText>(R.id.edtDevicesId).apply {
            setText(DeviceInformation.getDevicesId())
            try {
                // Puts the cursor after the last character; the empty catch keeps a failing
                // setSelection from stopping the rest of refreshViews.
                setSelection(text.toString().length)//定位光标至最后
            } catch (e: Exception) {
            }
        }

        findViewById<TextView>(R.id.tvNaturalStatus).also {
            // The label joins three decrypted pieces, and DebugSettings.isNaturalMode() picks
            // which middle piece is used.
            it.text =  StringCrypto.decrypt("") +
                    StringCrypto.decrypt(if (DebugSettings.isNaturalMode()) "" else "") +
                    StringCrypto.decrypt("")
        }

    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSetServer).setOnClickListener { saveServer() }
        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener { saveDevicesId() }
        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener { AppConfig.openPrivacy(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)
        // refreshViews has to run after setContentView, because every findViewById in it looks up
        // ids in modify_layout.
        refreshViews()
        bindClickListeners()
    }

}
