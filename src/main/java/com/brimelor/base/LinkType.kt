package com.brimelor.base

/** Where an outside link of the app leads (LinkOpener): the QQ group, the Douyin and Kuaishou accounts, QQ customer service. */
enum class LinkType {
    QQ_GROUP,
    DOU_YIN,
    KUAI_SHOU,
    QQ_CUSTOMER_SERVICES,
}
