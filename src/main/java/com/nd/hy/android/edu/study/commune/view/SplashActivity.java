/*
 * Shows the splash layout and then always moves on to MainActivity. It fires a buddy-list request
 * whose result is ignored. It then runs doAction through a deferred observable. When the chat
 * session is already logged in, doAction loads the cached users and groups and the chat groups and
 * conversations. Otherwise it may log the user out. Both paths pad the wait to about one second.
 * Success and error both open MainActivity, forwarding a chat type and user id from the launching
 * intent, and finish the splash.
 */
package com.nd.hy.android.edu.study.commune.view;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.dao.UserDao;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.login.HuanXinLoginTool;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 闪屏页面
 */
public class SplashActivity extends BaseActivity {
    /** 启动时间标准 */
    static final long sleeptime = 1000;
    EMMessage emMessage;
    public static boolean isFirstComeIn=true;

    @Override
    protected int getLayoutId() {
        return com.nd.hy.android.edu.study.commune.R.layout.activity_splash;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        doBegin();
    }

    protected void doBegin() {
        // Both callbacks are empty, so this request neither blocks nor changes navigation, and its
        // errors are swallowed.
        bind(getDataLayer().getUserService().getMyBuddyList(0, 0)).subscribe(new Action1<MyBuddyInfoEntryMap>() {
            @Override
            public void call(MyBuddyInfoEntryMap myBuddyInfoEntryMap) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // defer delays doAction until subscription, so the loading and sleeping run only when
        // bind's subscriber subscribes, not while the observable is built.
        bind(Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                return Observable.just(doAction());
            }
        })).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // getInt yields 0 when chatType is absent, so extras are copied only for a
                // positive type. For example, chatType 2 with userId "u1" is passed on as both
                // values.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                Bundle extras = getIntent().getExtras();
                if(extras!=null){
                    int type = extras.getInt("chatType");
                    if(type>0){
                        intent.putExtra("chatType",type);
                        intent.putExtra("userId",extras.getString("userId"));
                    }
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable.toString());
                // Mirrors the success path so a failure in doAction still reaches MainActivity
                // with the same forwarded extras.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                Bundle extras = getIntent().getExtras();
                if(extras!=null){
                    int type = extras.getInt("chatType");
                    if(type>0){
                        intent.putExtra("chatType",type);
                        intent.putExtra("userId",extras.getString("userId"));
                    }
                }
                startActivity(intent);
                finish();
            }
        });
    }

    protected Object doAction() {
        // The sleep keeps the splash up for at least sleeptime in total. For example, loading that
        // takes 300 ms leads to a 700 ms sleep, while 1200 ms of loading leads to no sleep.
        if (ChatHelper.getInstance().isLoggedIn()) {
            // 免登陆情况 加载所有本地群和会话
            long start = System.currentTimeMillis();
            initSimpleUserDb();
            // 注册群聊相关的listener
            ChatHelper.getInstance().registerGroupAndContactListener();
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            long costTime = System.currentTimeMillis() - start;
            // 等待sleeptime时长
            if (sleeptime - costTime > 0) {
                try {
                    Thread.sleep(sleeptime - costTime);
                } catch (Exception e) {
                    Ln.e(e);
                }

            }
        }else {
            // 环信未登录但登录状态仍在时退出登录
            if(HuanXinLoginTool.getHuanXinLoginStatus(this)){
                // Clears the app login when the stored chat login flag is still set but the chat
                // session is not logged in.
                AuthProvider.INSTANCE.logout();
            }
            try {
                Thread.sleep(sleeptime);
            } catch (InterruptedException e) {

            }
        }
        // The returned value is ignored by the subscriber; only completion matters.
        return null;
    }
    /**
     * 读取本地好友和班级数据到内存缓存
     */
    private void initSimpleUserDb() {
        try {
            // User entries are keyed by lowercased username and blank names are skipped. A later
            // duplicate name overwrites an earlier one.
            List<SimpleUser> simpleUserList = UserDao.getSimpeUser();
            if (simpleUserList != null && simpleUserList.size() > 0) {
                for (SimpleUser user : simpleUserList) {
                    if(!StringUtil.isBlank(user.getUsername()))
                        UserHelp.getmAllUsers().put(user.getUsername().toLowerCase(), user);
                }
            }
            // Class entries are keyed by the chat group id as stored, and blank ids are skipped.
            List<ClusterForMobile> clusterForMobiles = UserDao.getClusterForMobiles();
            if (clusterForMobiles != null && clusterForMobiles.size() > 0) {
                for (ClusterForMobile clusterForMobile : clusterForMobiles) {
                    if(!StringUtil.isBlank(clusterForMobile.getChatGroupId()))
                        UserHelp.getmAllClass().put(clusterForMobile.getChatGroupId(), clusterForMobile);
                }
            }
        } catch (Exception e) {
            // An exception stops the loading part way, so the caches may hold only the entries
            // added so far.
            Ln.e(e);
        }
    }
}
