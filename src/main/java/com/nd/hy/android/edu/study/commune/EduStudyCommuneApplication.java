/*
 * Sets up the application process: it installs multidex and push messaging when the base context
 * attaches, then initialises config, image libraries, dependency injection, the data layer,
 * SD-card storage, chat plugins and a local DRM decryption server. A later hook sets up the image
 * loader, network-state tracking, catalog types and the download manager, and records version
 * info. The class listens for network changes and keeps the last state in before_netstate, so that
 * leaving a no-network state re-uploads study progress cached locally for the logged-in user. The
 * DRM server's port is kept for callers to read, and the server is stopped on termination.
 */
package com.nd.hy.android.edu.study.commune;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.query.Select;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.net.NetStateManager.NetState;
import com.nd.hy.android.commons.util.net.OnNetStateChangedListener;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.AppRequestService;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.base.DataHelper;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.edu.study.commune.data.inject.compoent.AppComponent;
import com.nd.hy.android.edu.study.commune.data.inject.compoent.DaggerProAppComponent;
import com.nd.hy.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.hy.android.edu.study.commune.view.chat.ChatPluge;
import com.nd.hy.android.edu.study.commune.view.chat.DataPluge;
import com.nd.hy.android.edu.study.commune.view.download.CustomDownloadThreadFactory;
import com.nd.hy.android.edu.study.commune.view.study.StudyProgressUploadTask;
import com.nd.hy.android.edu.study.commune.view.util.AppVersionInfoWrapper;
import com.nd.hy.android.edu.study.commune.view.util.SdCardStatus;
import com.nd.hy.android.hermes.frame.BaseHermesApp;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.hy.android.hermes.frame.service.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;
import java.util.Map;

public class EduStudyCommuneApplication extends BaseHermesApp
        implements OnNetStateChangedListener {

    private static final String CACHE_DIR_NAME = "EduStudyApp";
    public static boolean ifFirst=true;
    
    public static Map<String,Long> map;
    
    public NetState before_netstate;
    
    /** DRMServer端口号 */
    private int mDrmServerPort;
    /** DRMServer实例 */
    private DRMServer drmServer;

    @Override
    protected void attachBaseContext(Context base) {
        // 初始化JPush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        super.attachBaseContext(base);
        // MultiDex.install needs the base context already attached, so it must follow
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    @Override
    protected RequestManager getRequestManagerIfExists() {
        return AppRequestService.getRequestManager(this);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // The cache path gets a trailing separator so file names can be appended to it directly.
        Config.init(this, getCacheDir().getPath() + File.separator);
        Fresco.initialize(AppContextUtil.getContext());
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
        DataLayerManager.init();
        // The directory name is the fixed prefix joined to Config.APP_ID with no separator.
        SdCardStatus.init(this, CACHE_DIR_NAME + Config.APP_ID);

        initChat();

        initCcVodie();
    }

    /** 初始化聊天模块 */
    protected void initChat() {
        // 重置聊天服务器
        ChatHelper.getInstance().resetServer();
        ChatHelper.getInstance().init(this);
        ChatHelper.getInstance().setChatInterface(new ChatPluge());
        DataHelper.getInstance().setDataInterface(new DataPluge());
    }

    /**
     * 初始化cc视频播放
     */
    protected void initCcVodie() {
        // The server object is created only once; later calls just try to start it again.
        if (null == drmServer) {
            drmServer = new DRMServer();
            drmServer.setRequestRetryCount(0);
        }
        try {
            // If start throws, the port is not updated and keeps its previous value, which is 0
            // when no start has succeeded.
            drmServer.start();
            setDrmServerPort(drmServer.getPort());
        } catch (Exception e) {
            // Failure is only reported to the user with a long toast; initialisation carries on
            // without the decryption server.
            Toast.makeText(getApplicationContext(), "启动解密服务失败，请检查网络限制情况",
                    Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    protected void afterCreate() {
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);

        netStateManagerInit();
        CatalogTypeProvider.INSTANCE.init(this);
        initDownloadManager();

        // 缓存应用版本信息及启动标识
        cacheAppVersionInfo();
    }

    /** 网络状态监听器初始化 */
    private void netStateManagerInit() {

        NetStateManager.init(this);
        // Seeding the previous state with the current one lets the first change event be compared
        // against a real value.
        before_netstate = NetStateManager.CUR_NETSTATE;
        NetStateManager.registerNetStateChangedListener(this);
    }

    /** 初始化下载管理器 */
    protected void initDownloadManager() {

        // Stays null if the SD-card lookup throws; the download manager is then initialised with a
        // null root.
        String rootPath = null;

        try {
            rootPath = SdCardStatus.getDefaulstCacheDirInSdCard();

        } catch (Exception e) {
            Ln.e(e);
        }

        DownloadManager.init(this, rootPath);

        // 禁用 DNS 缓存解析
        DownloadManager.getInstance().setAnalyzeDNS(false);

        // This default handler returns null from query for every repository and resource id.
        DownloadManager.getInstance().setDefaultRepositoryHandler(new AbsRepositoryHandler() {

            @Override
            public ResourceCreator query(ResourceRepository resourceRepository, long resourceId)
                    throws Exception {
                return null;
            }
        });

        DownloadManager.getInstance().setDownloadThreadFactory(new CustomDownloadThreadFactory());
    }


    /**
     * A stored version code of 0 means nothing was recorded, so it counts as the first run. For
     * example, a stored 3 and a current code of 4 take the update branch. An equal or lower
     * current code takes the regular branch, which writes nothing. Only the first run turns off
     * mobile-network downloads, so an update keeps whatever the user chose.
     */
    private void cacheAppVersionInfo() {
        // 缓存应用版本信息及启动标识
        if (AppVersionInfoWrapper.INSTANCE.getBeforeVersionCode() == 0) {
            Ln.v("App first time run.");
            //记录应用版本信息
            AppVersionInfoWrapper.INSTANCE.cacheVersionCode();
            AppVersionInfoWrapper.INSTANCE.cacheVersionName();

            // 第一次运行取消允许移动网络下载
            AllowMobileNetDownloadCache.setCheckStatus(false);

        } else if (AndroidUtil.getVerCode(this) > AppVersionInfoWrapper.INSTANCE.getBeforeVersionCode()) {
            Ln.v("App update first time run.");
            //记录应用版本信息
            AppVersionInfoWrapper.INSTANCE.cacheVersionCode();
            AppVersionInfoWrapper.INSTANCE.cacheVersionName();

        } else {
            Ln.v("App regular run.");
        }
    }

    /**
     * Upload runs when the previous state was NOWAY and a user is logged in, whatever the new
     * state is. The stored state is updated afterwards on every call, so the next event compares
     * against this one.
     */
    @Override
    public void onNetStateChange(NetState netState) {

        //判断是否是离开网络和恢复网络
        if (before_netstate == NetState.NOWAY && AuthProvider.INSTANCE.isLogin()) {
            uploadStudyProgress();
        }

        //设置之前的网络状态
        before_netstate = netState;
    }

    /** 切换网络后，上传本地缓存的学习时长 */
    private void uploadStudyProgress(){

        // 恢复网络且用户登录
        ProviderCriteria criteria = new ProviderCriteria().addEq("userName",
                AuthProvider.INSTANCE.getUserName());
        // Selects StudyProgress rows whose userName equals the current user, using the where
        // clause and parameters built by the criteria.
        List<StudyProgress> studyProgressList = new Select().from(StudyProgress.class).where(
                criteria.getWhereClause(), criteria.getWhereParams()).execute();

        if (studyProgressList != null && studyProgressList.size() > 0) {
            // 上传之前本地缓存的学习时长
            for (StudyProgress studyProgress : studyProgressList) {
                StudyProgressUploadTask studyProgressUploadTask = new StudyProgressUploadTask(studyProgress);
                // Each row gets its own upload task. What happens to the row after upload is up to
                // the task.
                studyProgressUploadTask.execute();
            }
        }
    }

    @Override
    protected void beforeExit() {
        // Pairs with the registration in netStateManagerInit so this application is no longer
        // called back.
        NetStateManager.unRegisterNetStateChangedListener(this);
    }

    public void setDrmServerPort(int drmServerPort) {
        this.mDrmServerPort = drmServerPort;
    }

    public int getDrmServerPort() {
        return mDrmServerPort;
    }

    public DRMServer getDRMServer() {
        return drmServer;
    }

    @Override
    public void onTerminate() {
        // drmServer is null only if initCcVodie never ran.
        if (null != drmServer) {
            drmServer.stop();
        }
        super.onTerminate();
    }
}
