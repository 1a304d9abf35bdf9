/*
 * Sends analytics events to the SensorsDataAPI shared instance after logging them, and builds
 * their property objects. Every sending method ends in track2, and the overloads that take loose
 * values first pass them through buildProperties. buildProperties starts from an empty JSONObject
 * and adds each value only when it is not in its unset form: empty text, null, or the numeric
 * defaults. buildParams and buildEventProperties forward a subset of their parameters to
 * buildProperties, and putIfGiven applies the rule for the many optional values.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 事件追踪器
 *
 * 上报事件并构建事件属性
 */
object EventTracker2 {

    /**
     * 记录事件
     */
    fun track2(eventName: String, properties: JSONObject) {
        // The event is logged through Logger3 before it is sent; string concatenation calls
        // JSONObject.toString, so the line holds the properties as JSON text next to the event
        // name.
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + eventName + StringCrypto.decrypt("")+ properties)
        // The properties object goes to the SDK as given, whatever Logger3 did with the line
        // above.
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    // The app's other names for track2: each records the event with the properties it is given.
    fun track(eventName: String, properties: JSONObject) = track2(eventName, properties)

    fun trackRaw(eventName: String, properties: JSONObject) = track2(eventName, properties)

    fun trackShow(eventName: String, properties: JSONObject) = track2(eventName, properties)

    /**
     * With a JSONObject as its second argument, a trackEvent call resolves to this alias rather
     * than to the five-value overload, because this parameter type is more specific and uses no
     * defaults.
     */
    fun trackEvent(eventName: String, properties: JSONObject) = track2(eventName, properties)

    fun track2Row(eventName: String, properties: JSONObject) = track2(eventName, properties)

    fun commonEvent(eventName: String, properties: JSONObject) = track2(eventName, properties)

    /**
     * 记录媒体处理事件：值按位置依次为失败原因、照片模式、功能名、处理模式、功能值
     */
    fun track(
        eventName: String, failReason: Any? = null, photoMode: Any? = null, functionName: Any? = null,
        proccessMode: Any? = null, funcValue: Any? = null
    ) = track2(
        eventName, buildProperties(
            failReason = failReason, photoMode = photoMode, functionName = functionName,
            proccessMode = proccessMode, funcValue = funcValue
        )
    )

    /**
     * Takes its values in the same order as the five-value track; for both, a JSONObject in second
     * place is not read as failReason but selects the JSONObject overload, which sends it as the
     * whole property set.
     */
    fun trackEvent(
        eventName: String, failReason: Any? = null, photoMode: Any? = null, functionName: Any? = null,
        proccessMode: Any? = null, funcValue: Any? = null
    ) = track(eventName, failReason, photoMode, functionName, proccessMode, funcValue)

    /**
     * Forwards to the five-value track, so any value left null is left out of the properties.
     */
    fun report(
        eventName: String, failReason: Any? = null, photoMode: Any? = null, functionName: Any? = null,
        proccessMode: Any? = null, funcValue: Any? = null
    ) = track(eventName, failReason, photoMode, functionName, proccessMode, funcValue)

    // 图生视频页面的展示、点击、曝光与滑动事件
    fun trackPageShow(page: String?, lead: String? = "") =
        track2(StringCrypto.decrypt(""), buildProperties(page = page, lead = lead))

    /**
     * Chosen over trackShow(String, JSONObject) when the second argument is a String or a null
     * literal, since null cannot fill a non-null JSONObject; trackShow("home", null) therefore
     * sends an event whose properties hold only the page.
     */
    fun trackShow(page: String?, element: String?) =
        track2(StringCrypto.decrypt(""), buildProperties(page = page, element = element))

    /**
     * materialName defaults to the empty string, which putIfGiven drops, so a click carries only
     * page and element unless a non-empty name is passed.
     */
    fun trackClick(page: String?, element: String?, materialName: String? = "") =
        track2(StringCrypto.decrypt(""), buildProperties(page = page, element = element, materialName = materialName))

    /**
     * Both values are nullable, and either one left null is simply missing from the event's
     * properties.
     */
    fun trackBind(page: String?, materialName: String?) =
        track2(StringCrypto.decrypt(""), buildProperties(page = page, materialName = materialName))

    /**
     * Sends only the page; with page null the event goes out with an empty properties object.
     */
    fun trackScrollIdle(page: String?) = track2(StringCrypto.decrypt(""), buildProperties(page = page))

    /**
     * buildProperties 的另一种叫法：位置参数与具名参数同 buildProperties
     */
    fun buildParams(
        curPage: String = "", lastPage: String = "", fromType: String = "",
        localType: String = "", wallType: String = "", livePlayResult: String = "",
        action: Any? = null, actionCode: Any? = null, actionId: Any? = null, actionName: Any? = null,
        actionType: Any? = null, buttonType: Any? = null, c15: Any? = null, c18: Any? = null, c35: Any? = null,
        c5: Any? = null, element: Any? = null, elementType: Any? = null, etBurialInfo: Any? = null,
        etPage: Any? = null, etPlate: Any? = null, etPrivacy: Any? = null, etType: Any? = null,
        eventMember: Any? = null, eventZone: Any? = null, extName: Any? = null, extra: Any? = null,
        genderType: Any? = null, hairStyleReqSource: Any? = null, isDualFace: Any? = null, loc: Any? = null,
        materialId: Any? = null, module: Any? = null, page: Any? = null, pageName: Any? = null,
        sceneName: Any? = null, sceneType: Any? = null, userIdentity: Any? = null, userInfo: Any? = null,
        userPath: Any? = null, way: Any? = null
    ): JSONObject = buildProperties(
        curPage, lastPage, fromType, localType, wallType, livePlayResult,
        action = action, actionCode = actionCode, actionId = actionId, actionName = actionName,
        actionType = actionType, buttonType = buttonType, c15 = c15, c18 = c18, c35 = c35, c5 = c5,
        element = element, elementType = elementType, etBurialInfo = etBurialInfo, etPage = etPage,
        etPlate = etPlate, etPrivacy = etPrivacy, etType = etType, eventMember = eventMember,
        eventZone = eventZone, extName = extName, extra = extra, genderType = genderType,
        hairStyleReqSource = hairStyleReqSource, isDualFace = isDualFace, loc = loc, materialId = materialId,
        module = module, page = page, pageName = pageName, sceneName = sceneName, sceneType = sceneType,
        userIdentity = userIdentity, userInfo = userInfo, userPath = userPath, way = way
    )

    /**
     * buildProperties 的另一种叫法（详情页事件）
     */
    fun buildEventProperties(
        curPage: String = "", lastPage: String = "", fromType: String = "",
        localType: String = "", wallType: String = "", livePlayResult: String = "",
        extend2: Any? = null, function: Any? = null, gender: Any? = null, isfee: Any? = null, label: Any? = null
    ): JSONObject = buildProperties(
        curPage, lastPage, fromType, localType, wallType, livePlayResult,
        extend2 = extend2, function = function, gender = gender, isfee = isfee, label = label
    )

    /**
     * 构建属性JSON对象
     *
     */
    fun buildProperties(
        curPage: String = "", lastPage: String = "", fromType: String = "",
        localType: String = "", wallType: String = "", livePlayResult: String = "",
        liveTime: Int = -100, enterType: String = "", liveId: String = "",
        searchKeyWord: String = "", livePlayErrReason: String = "", status: Long = -100,
        isPush: String = "", userID: String = "",
        fromName: String = "",
        upid2: String = "",
        paySourceType: Int = -1,
        paySourceInfo: String = "",
        ACTIVITY_ENTER: Any? = null,
        AD_POSITION_ID: Any? = null,
        CLICK_ELEMENT_ID: Any? = null,
        CUR_CONTENT: Any? = null,
        FUNCTION_NAME: Any? = null,
        IMG_NUM: Any? = null,
        OBJECT_ID: Any? = null,
        PAGE_NAME: Any? = null,
        PREDICT_NO: Any? = null,
        USER_GENDER: Any? = null,
        VIDEO_NAME: Any? = null,
        VIEW_DURATION: Any? = null,
        ac: Any? = null,
        action: Any? = null,
        actionCode: Any? = null,
        actionId: Any? = null,
        actionName: Any? = null,
        actionType: Any? = null,
        action_type: Any? = null,
        ad_source: Any? = null,
        ageId: Any? = null,
        aigc_type: Any? = null,
        albumAttr: Any? = null,
        algorithm_scene: Any? = null,
        beforeImageGender: Any? = null,
        beta: Any? = null,
        bind_type: Any? = null,
        bt: Any? = null,
        btn_status: Any? = null,
        buttonId: Any? = null,
        buttonType: Any? = null,
        c15: Any? = null,
        c18: Any? = null,
        c35: Any? = null,
        c5: Any? = null,
        category: Any? = null,
        categoryName: Any? = null,
        charge_type: Any? = null,
        classification: Any? = null,
        clicktagType: Any? = null,
        config: Any? = null,
        contentGender: Any? = null,
        contentId: Any? = null,
        contentType: Any? = null,
        currentPageName: Any? = null,
        customValue: Any? = null,
        custom_flag_1: Any? = null,
        custom_select: Any? = null,
        custom_select_reason: Any? = null,
        custom_vip_pl: Any? = null,
        dateTag: Any? = null,
        dualChange: Any? = null,
        dualFaceFlag: Any? = null,
        duration: Any? = null,
        element: Any? = null,
        elementType: Any? = null,
        entrance: Any? = null,
        entryPage: Any? = null,
        errorReason: Any? = null,
        esPipiClickModule: Any? = null,
        esPipiDislikeOpinion: Any? = null,
        esPipiDislikeReasons: Any? = null,
        esPipiFunctionName: Any? = null,
        esPipiObjectName: Any? = null,
        esPipiObjectiveSourcePage: Any? = null,
        esPipiPageTitle: Any? = null,
        esPipiVideoNumber: Any? = null,
        esPipiVideoRating: Any? = null,
        etBurialInfo: Any? = null,
        etPage: Any? = null,
        etPlate: Any? = null,
        etPrivacy: Any? = null,
        etType: Any? = null,
        event: Any? = null,
        eventCategory: Any? = null,
        eventMember: Any? = null,
        eventName: Any? = null,
        eventType: Any? = null,
        eventValue: Any? = null,
        eventZone: Any? = null,
        event_id: Any? = null,
        event_type: Any? = null,
        execId: Any? = null,
        exposedIndexItemName: Any? = null,
        extName: Any? = null,
        ext_name: Any? = null,
        extend2: Any? = null,
        extra: Any? = null,
        extra_info: Any? = null,
        extraInfo: Any? = null,
        extra_params: Any? = null,
        faceFlag: Any? = null,
        faceShape: Any? = null,
        faceType: Any? = null,
        face_shape: Any? = null,
        face_type: Any? = null,
        failReason: Any? = null,
        finish_no: Any? = null,
        fixType: Any? = null,
        from: Any? = null,
        fromPage: Any? = null,
        fromPageTag: Any? = null,
        from_page: Any? = null,
        funcValue: Any? = null,
        func_name: Any? = null,
        function: Any? = null,
        functionEvent: Any? = null,
        functionId: Any? = null,
        functionName: Any? = null,
        functionScene: Any? = null,
        functionUnlock: Any? = null,
        function_pl: Any? = null,
        function_type: Any? = null,
        gender: Any? = null,
        goodsName: Any? = null,
        genderCode: Any? = null,
        genderType: Any? = null,
        hairStyleReqSource: Any? = null,
        imageContent: Any? = null,
        interactiveCategory: Any? = null,
        isDualFace: Any? = null,
        isNewUserStr: Any? = null,
        isfee: Any? = null,
        itemId: Any? = null,
        itemName: Any? = null,
        item_id: Any? = null,
        item_name: Any? = null,
        keyValueExtName: Any? = null,
        keyword: Any? = null,
        label: Any? = null,
        lead: Any? = null,
        loading_duration: Any? = null,
        loc: Any? = null,
        lock_status: Any? = null,
        mId: Any? = null,
        make_process_status: Any? = null,
        materialAttr: Any? = null,
        materialId: Any? = null,
        materialName: Any? = null,
        mc: Any? = null,
        model: Any? = null,
        modelType: Any? = null,
        model_type: Any? = null,
        module: Any? = null,
        mt: Any? = null,
        multi_character: Any? = null,
        nicePayType: Any? = null,
        objectGender: Any? = null,
        objectId: Any? = null,
        objectState: Any? = null,
        operationType: Any? = null,
        orderId: Any? = null,
        orderType: Any? = null,
        originPage: Any? = null,
        page: Any? = null,
        pageMode: Any? = null,
        pageModuleName: Any? = null,
        pageName: Any? = null,
        pageRank: Any? = null,
        pageSection: Any? = null,
        pageSources: Any? = null,
        page_id: Any? = null,
        paySource: Any? = null,
        payType: Any? = null,
        photoMode: Any? = null,
        pictureId: Any? = null,
        platform_name: Any? = null,
        playType: Any? = null,
        popupName: Any? = null,
        position: Any? = null,
        positionName: Any? = null,
        position_from: Any? = null,
        privacyAgreed: Any? = null,
        proccessMode: Any? = null,
        productDes: Any? = null,
        productId: Any? = null,
        remark: Any? = null,
        result: Any? = null,
        resultReason: Any? = null,
        scene: Any? = null,
        sceneId: Any? = null,
        sceneName: Any? = null,
        sceneType: Any? = null,
        sex: Any? = null,
        showGoodsName: Any? = null,
        source: Any? = null,
        sourceName: Any? = null,
        sourcePage: Any? = null,
        spendTime: Any? = null,
        state: Any? = null,
        style_type1: Any? = null,
        subPage: Any? = null,
        system_configuration: Any? = null,
        t1: Any? = null,
        t2: Any? = null,
        t3: Any? = null,
        tags: Any? = null,
        tapCategoryCode: Any? = null,
        target: Any? = null,
        targetScene: Any? = null,
        template_id: Any? = null,
        template_name: Any? = null,
        themeId: Any? = null,
        titleName: Any? = null,
        token: Any? = null,
        unlockType: Any? = null,
        userIdentity: Any? = null,
        userInfo: Any? = null,
        userLevel: Any? = null,
        userPath: Any? = null,
        userState: Any? = null,
        ut: Any? = null,
        vc: Any? = null,
        videoName: Any? = null,
        videoNo: Any? = null,
        videoTags: Any? = null,
        videoType: Any? = null,
        video_id: Any? = null,
        video_name: Any? = null,
        vip: Any? = null,
        vipPosition: Any? = null,
        vipSource: Any? = null,
        way: Any? = null,
        works_name: Any? = null
    ): JSONObject {
        // A new object is made on every call, so a caller may add more entries to the result
        // before handing it to track2.
        val properties = JSONObject()
        // buildParams and buildEventProperties pass the first six parameters by position, so those
        // six must keep their order; each string is put only when non-empty, so "" means unset and
        // cannot itself be sent.
        if (curPage.isNotEmpty()) properties.put(StringCrypto.decrypt(""), curPage)
        if (lastPage.isNotEmpty()) properties.put( StringCrypto.decrypt(""), lastPage)
        if (fromType.isNotEmpty()) properties.put(StringCrypto.decrypt(""), fromType)
        if (localType.isNotEmpty()) properties.put(StringCrypto.decrypt(""), localType)
        if (wallType.isNotEmpty()) properties.put(StringCrypto.decrypt(""), wallType)
        if (livePlayResult.isNotEmpty()) properties.put(StringCrypto.decrypt(""), livePlayResult)
        // -100 is the unset value for liveTime, so a real liveTime of -100 is never sent, while 0
        // or any other Int is put as a number.
        if (liveTime != -100) properties.put(StringCrypto.decrypt(""), liveTime)
        if (enterType.isNotEmpty()) properties.put(StringCrypto.decrypt(""), enterType)
        if (liveId.isNotEmpty()) properties.put(StringCrypto.decrypt(""), liveId)
        if (searchKeyWord.isNotEmpty()) properties.put(StringCrypto.decrypt(""), searchKeyWord)
        if (livePlayErrReason.isNotEmpty()) properties.put(StringCrypto.decrypt(""), livePlayErrReason)
        // status uses -100L in the same way and is put as a long.
        if (status != -100L) properties.put(StringCrypto.decrypt(""), status)
        if (isPush.isNotEmpty()) properties.put(StringCrypto.decrypt(""), isPush)
        if (userID.isNotEmpty()) properties.put(StringCrypto.decrypt(""), userID)
        if (fromName.isNotEmpty()) properties.put(StringCrypto.decrypt(""), fromName)
        if (upid2.isNotEmpty()) properties.put(StringCrypto.decrypt(""), upid2)
        if (paySourceInfo.isNotEmpty()) properties.put(StringCrypto.decrypt(""), paySourceInfo)
        // paySourceType -1 means unset; 0 selects the first decrypted literal and any other value,
        // such as 1 or 5, selects the second, so only the choice of text depends on the number and
        // the number itself is never sent.
        if (paySourceType != -1) properties.put(StringCrypto.decrypt(""), StringCrypto.decrypt(if(paySourceType==0)"" else ""))
        // This group and all later parameters go through putIfGiven, so null and the empty string
        // both mean unset for them, while 0, false and " " are still put.
        putIfGiven(properties, ACTIVITY_ENTER)
        putIfGiven(properties, AD_POSITION_ID)
        putIfGiven(properties, CLICK_ELEMENT_ID)
        putIfGiven(properties, CUR_CONTENT)
        putIfGiven(properties, FUNCTION_NAME)
        putIfGiven(properties, IMG_NUM)
        putIfGiven(properties, OBJECT_ID)
        putIfGiven(properties, PAGE_NAME)
        putIfGiven(properties, PREDICT_NO)
        putIfGiven(properties, USER_GENDER)
        putIfGiven(properties, VIDEO_NAME)
        putIfGiven(properties, VIEW_DURATION)
        putIfGiven(properties, ac)
        // The action fields, buttonType and c15, c18, c35 and c5 are among the values buildParams
        // forwards by name; those it receives as null are skipped here like any other.
        putIfGiven(properties, action)
        putIfGiven(properties, actionCode)
        putIfGiven(properties, actionId)
        putIfGiven(properties, actionName)
        putIfGiven(properties, actionType)
        putIfGiven(properties, action_type)
        putIfGiven(properties, ad_source)
        putIfGiven(properties, ageId)
        putIfGiven(properties, aigc_type)
        putIfGiven(properties, albumAttr)
        putIfGiven(properties, algorithm_scene)
        putIfGiven(properties, beforeImageGender)
        putIfGiven(properties, beta)
        putIfGiven(properties, bind_type)
        putIfGiven(properties, bt)
        putIfGiven(properties, btn_status)
        putIfGiven(properties, buttonId)
        putIfGiven(properties, buttonType)
        putIfGiven(properties, c15)
        putIfGiven(properties, c18)
        putIfGiven(properties, c35)
        putIfGiven(properties, c5)
        putIfGiven(properties, category)
        putIfGiven(properties, categoryName)
        putIfGiven(properties, charge_type)
        putIfGiven(properties, classification)
        putIfGiven(properties, clicktagType)
        putIfGiven(properties, config)
        putIfGiven(properties, contentGender)
        putIfGiven(properties, contentId)
        putIfGiven(properties, contentType)
        putIfGiven(properties, currentPageName)
        putIfGiven(properties, customValue)
        putIfGiven(properties, custom_flag_1)
        putIfGiven(properties, custom_select)
        putIfGiven(properties, custom_select_reason)
        putIfGiven(properties, custom_vip_pl)
        putIfGiven(properties, dateTag)
        putIfGiven(properties, dualChange)
        putIfGiven(properties, dualFaceFlag)
        putIfGiven(properties, duration)
        // element is filled by trackShow(page, element), by trackClick and by buildParams; a null
        // element from any of them leaves it out.
        putIfGiven(properties, element)
        putIfGiven(properties, elementType)
        putIfGiven(properties, entrance)
        putIfGiven(properties, entryPage)
        putIfGiven(properties, errorReason)
        putIfGiven(properties, esPipiClickModule)
        putIfGiven(properties, esPipiDislikeOpinion)
        putIfGiven(properties, esPipiDislikeReasons)
        putIfGiven(properties, esPipiFunctionName)
        putIfGiven(properties, esPipiObjectName)
        putIfGiven(properties, esPipiObjectiveSourcePage)
        putIfGiven(properties, esPipiPageTitle)
        putIfGiven(properties, esPipiVideoNumber)
        putIfGiven(properties, esPipiVideoRating)
        // Among this object's helpers, only buildParams passes etBurialInfo through etType; other
        // values for them come from callers of buildProperties directly.
        putIfGiven(properties, etBurialInfo)
        putIfGiven(properties, etPage)
        putIfGiven(properties, etPlate)
        putIfGiven(properties, etPrivacy)
        putIfGiven(properties, etType)
        putIfGiven(properties, event)
        putIfGiven(properties, eventCategory)
        putIfGiven(properties, eventMember)
        putIfGiven(properties, eventName)
        putIfGiven(properties, eventType)
        putIfGiven(properties, eventValue)
        putIfGiven(properties, eventZone)
        putIfGiven(properties, event_id)
        putIfGiven(properties, event_type)
        putIfGiven(properties, execId)
        putIfGiven(properties, exposedIndexItemName)
        putIfGiven(properties, extName)
        putIfGiven(properties, ext_name)
        // extend2, function, gender, isfee and label are the values buildEventProperties forwards;
        // the rest of its arguments are the six leading strings.
        putIfGiven(properties, extend2)
        putIfGiven(properties, extra)
        putIfGiven(properties, extra_info)
        putIfGiven(properties, extraInfo)
        putIfGiven(properties, extra_params)
        putIfGiven(properties, faceFlag)
        putIfGiven(properties, faceShape)
        putIfGiven(properties, faceType)
        putIfGiven(properties, face_shape)
        putIfGiven(properties, face_type)
        // failReason, funcValue, functionName, photoMode and proccessMode hold what the five-value
        // track, trackEvent and report calls supply; these are put in this file's alphabetical
        // order, not in the order of those methods' parameters.
        putIfGiven(properties, failReason)
        putIfGiven(properties, finish_no)
        putIfGiven(properties, fixType)
        putIfGiven(properties, from)
        putIfGiven(properties, fromPage)
        putIfGiven(properties, fromPageTag)
        putIfGiven(properties, from_page)
        putIfGiven(properties, funcValue)
        putIfGiven(properties, func_name)
        putIfGiven(properties, function)
        putIfGiven(properties, functionEvent)
        putIfGiven(properties, functionId)
        putIfGiven(properties, functionName)
        putIfGiven(properties, functionScene)
        putIfGiven(properties, functionUnlock)
        putIfGiven(properties, function_pl)
        putIfGiven(properties, function_type)
        putIfGiven(properties, gender)
        putIfGiven(properties, goodsName)
        putIfGiven(properties, genderCode)
        putIfGiven(properties, genderType)
        putIfGiven(properties, hairStyleReqSource)
        putIfGiven(properties, imageContent)
        putIfGiven(properties, interactiveCategory)
        putIfGiven(properties, isDualFace)
        putIfGiven(properties, isNewUserStr)
        putIfGiven(properties, isfee)
        putIfGiven(properties, itemId)
        putIfGiven(properties, itemName)
        putIfGiven(properties, item_id)
        putIfGiven(properties, item_name)
        putIfGiven(properties, keyValueExtName)
        putIfGiven(properties, keyword)
        putIfGiven(properties, label)
        // lead comes from trackPageShow, whose default is the empty string, so page-show events
        // carry a lead only when a caller passes non-empty text.
        putIfGiven(properties, lead)
        putIfGiven(properties, loading_duration)
        putIfGiven(properties, loc)
        putIfGiven(properties, lock_status)
        putIfGiven(properties, mId)
        putIfGiven(properties, make_process_status)
        putIfGiven(properties, materialAttr)
        putIfGiven(properties, materialId)
        // materialName is set by trackClick and trackBind; the empty default from trackClick is
        // dropped here.
        putIfGiven(properties, materialName)
        putIfGiven(properties, mc)
        putIfGiven(properties, model)
        putIfGiven(properties, modelType)
        putIfGiven(properties, model_type)
        putIfGiven(properties, module)
        putIfGiven(properties, mt)
        putIfGiven(properties, multi_character)
        putIfGiven(properties, nicePayType)
        putIfGiven(properties, objectGender)
        putIfGiven(properties, objectId)
        putIfGiven(properties, objectState)
        putIfGiven(properties, operationType)
        putIfGiven(properties, orderId)
        putIfGiven(properties, orderType)
        putIfGiven(properties, originPage)
        // page is passed by every page helper from trackPageShow to trackScrollIdle, and
        // buildParams forwards it as well.
        putIfGiven(properties, page)
        putIfGiven(properties, pageMode)
        putIfGiven(properties, pageModuleName)
        putIfGiven(properties, pageName)
        putIfGiven(properties, pageRank)
        putIfGiven(properties, pageSection)
        putIfGiven(properties, pageSources)
        putIfGiven(properties, page_id)
        putIfGiven(properties, paySource)
        putIfGiven(properties, payType)
        putIfGiven(properties, photoMode)
        putIfGiven(properties, pictureId)
        putIfGiven(properties, platform_name)
        putIfGiven(properties, playType)
        putIfGiven(properties, popupName)
        putIfGiven(properties, position)
        putIfGiven(properties, positionName)
        putIfGiven(properties, position_from)
        putIfGiven(properties, privacyAgreed)
        putIfGiven(properties, proccessMode)
        putIfGiven(properties, productDes)
        putIfGiven(properties, productId)
        putIfGiven(properties, remark)
        putIfGiven(properties, result)
        putIfGiven(properties, resultReason)
        putIfGiven(properties, scene)
        putIfGiven(properties, sceneId)
        putIfGiven(properties, sceneName)
        putIfGiven(properties, sceneType)
        putIfGiven(properties, sex)
        putIfGiven(properties, showGoodsName)
        putIfGiven(properties, source)
        putIfGiven(properties, sourceName)
        putIfGiven(properties, sourcePage)
        putIfGiven(properties, spendTime)
        putIfGiven(properties, state)
        putIfGiven(properties, style_type1)
        putIfGiven(properties, subPage)
        putIfGiven(properties, system_configuration)
        putIfGiven(properties, t1)
        putIfGiven(properties, t2)
        putIfGiven(properties, t3)
        putIfGiven(properties, tags)
        putIfGiven(properties, tapCategoryCode)
        putIfGiven(properties, target)
        putIfGiven(properties, targetScene)
        putIfGiven(properties, template_id)
        putIfGiven(properties, template_name)
        putIfGiven(properties, themeId)
        putIfGiven(properties, titleName)
        putIfGiven(properties, token)
        putIfGiven(properties, unlockType)
        // userIdentity, userInfo and userPath, like sceneName and sceneType above, also reach this
        // method from buildParams.
        putIfGiven(properties, userIdentity)
        putIfGiven(properties, userInfo)
        putIfGiven(properties, userLevel)
        putIfGiven(properties, userPath)
        putIfGiven(properties, userState)
        putIfGiven(properties, ut)
        putIfGiven(properties, vc)
        putIfGiven(properties, videoName)
        putIfGiven(properties, videoNo)
        putIfGiven(properties, videoTags)
        putIfGiven(properties, videoType)
        putIfGiven(properties, video_id)
        putIfGiven(properties, video_name)
        putIfGiven(properties, vip)
        putIfGiven(properties, vipPosition)
        putIfGiven(properties, vipSource)
        // way is the last value that buildParams forwards by name.
        putIfGiven(properties, way)
        putIfGiven(properties, works_name)
        // If every argument is unset, the result is an empty object rather than null, and track2
        // still sends the event with it.
        return properties
    }

    // The page-specific properties the app passes by name: one is put when it is given and not an empty text.
    private fun putIfGiven(properties: JSONObject, value: Any?) {
        // value != "" compares with equals, so only an empty String is skipped, while an empty
        // StringBuilder, a blank " " or 0 is put. JSONObject.put throws JSONException for a NaN or
        // infinite Double or Float, and that exception propagates out of buildProperties and out
        // of the track call that used it.
        if (value != null && value != "") properties.put(StringCrypto.decrypt(""), value)
    }
}
