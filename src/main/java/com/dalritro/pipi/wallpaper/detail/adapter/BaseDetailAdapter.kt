package com.dalritro.pipi.wallpaper.detail.adapter

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

abstract class BaseDetailAdapter(val activity:AppCompatActivity,layoutResId:Int):BasePlayListAdapter<MaterialBean>(layoutResId) {

    /** The material at a list position, or null outside the list. */
    fun getMaterialAt(position: Int): MaterialBean? = getItemOrNull(position)
}
