package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.daltelix.axxx.page.Nice1410137XiuXiuMainActivity;

import java.util.Map;

/**
 * The route group "nature": what ARouter's annotation processor generates for the @Route classes
 * of the group, written by hand (the build runs no annotation processor).
 */
public class ARouter$$Group$$nature implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/nature/NatureNice1410137XiuXiuMainPage", RouteMeta.build(RouteType.ACTIVITY,
                Nice1410137XiuXiuMainActivity.class, "/nature/naturenice1410137xiuxiumainpage", "nature",
                null, -1, -2147483648));
    }
}
