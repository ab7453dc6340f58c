/*
 * Initialises the data layer in a fixed order: the ActiveAndroid database first, then the Retrofit
 * client. It then clears the data-interface callback and the in-memory class and friend maps, and
 * builds the DataLayer from the three managers. getDataLayer returns null until init has run, and
 * each init call replaces the previous DataLayer.
 */
package com.nd.hy.android.commune.data;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commune.data.base.AppRequestService;
import com.nd.hy.android.commune.data.base.DataHelper;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.commune.data.service.impl.ArticleManager;
import com.nd.hy.android.commune.data.service.impl.CourseManager;
import com.nd.hy.android.commune.data.service.impl.UserManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 数据层初始化：数据库、网络接口和各服务
 */
public class DataLayerManager {

    private static DataLayer sDataLayer;

    public static void init() {
        ActiveAndroid.initialize(AppContextUtil.getContext());
        AppRequestService.init();
        DataHelper.getInstance().setDataInterface(null);
        UserHelp.getmAllClass().clear();
        UserHelp.getmAllUsers().clear();
        sDataLayer = new DataLayer(new CourseManager(), new UserManager(), new ArticleManager());
    }

    public static DataLayer getDataLayer() {
        return sDataLayer;
    }
}
