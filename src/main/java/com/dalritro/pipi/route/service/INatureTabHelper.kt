/*
 * Declares a router-provided service contract that exposes a mutable list of tab beans.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.TabBean

/**
 * Description: 通用tab config
 */
interface INatureTabHelper : IProvider {
    val tabs: ArrayList<TabBean>
}
