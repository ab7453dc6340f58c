/*
 * Turns user-related API calls into Observables and caches some of their results. Login adapts a
 * Retrofit callback into an Observable and records a successful account in AuthProvider. Logout
 * returns the API observable as it is. User info is converted and saved before it is emitted. The
 * buddy list is tagged with the current user name and written to a cache scoped by that name
 * before its data is emitted, so that cache follows whoever AuthProvider holds when getMyBuddyList
 * is called.
 */
package com.nd.hy.android.commune.data.service.impl;

import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.AppRequestService;
import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.base.BaseModelDao;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.LoginResult;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.commune.data.model.UserInfoEntryMap;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 用户服务：登录、登出、用户信息、好友列表
 */
public class UserManager extends BaseManager implements DataLayer.UserService {

    /** 登录接口的 src 参数 */
    private static final String MOBILE_TYPE = "android";

    @Override
    public Observable<LoginResult> userLogin(final String account, final String password) {
        // Observable.create defers the request until subscription, and each subscription sends a
        // new login request.
        return Observable.create(new Observable.OnSubscribe<LoginResult>() {
            @Override
            public void call(final Subscriber<? super LoginResult> subscriber) {
                // The callback ends the stream once, either with onError or with onNext followed
                // by onCompleted.
                getApi().userLogin(Config.RAW_API, account, password, MOBILE_TYPE, new Callback<LoginResult>() {
                    @Override
                    public void success(LoginResult loginResult, Response response) {
                        if (loginResult == null) {
                            // A null body becomes an error rather than an empty result.
                            subscriber.onError(new BizException());
                            return;
                        }
                        if (loginResult.isSuccess()) {
                            // Only a successful result records the account, passed as both
                            // arguments; a failed result leaves AuthProvider unchanged.
                            AuthProvider.INSTANCE.login(account, account);
                        }
                        // 登录失败也发出结果，由界面显示提示信息
                        subscriber.onNext(loginResult);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP failures reach the subscriber as the result of
                        // toBizException, as the null-body case does.
                        subscriber.onError(AppRequestService.toBizException(error));
                    }
                });
            }
        });
    }

    @Override
    public Observable<LoginResult> userLogout() {
        // The API observable is returned unchanged, so nothing here parses the result or touches
        // AuthProvider.
        return getApi().userLogout(Config.RAW_API);
    }

    @Override
    public Observable<User> getUserInfo(String username, Boolean isNeedMore, Long circleId) {
        return getApi().getUserInfo(Config.RAW_API, username, isNeedMore, circleId)
                .map(new Func1<BaseEntry<UserInfoEntryMap>, User>() {
                    @Override
                    public User call(BaseEntry<UserInfoEntryMap> userInfoEntryMapBaseEntry) {
                        // If this throws, the map ends the stream with that error and nothing is
                        // saved.
                        userInfoEntryMapBaseEntry.throwExceptionIfError();
                        UserInfoEntryMap data = userInfoEntryMapBaseEntry.getData();
                        if (data == null || data.getUser() == null) {
                            // A response without a user emits a null item, not an error, so
                            // subscribers need to handle a null User.
                            return null;
                        }
                        User user = data.getUser();
                        // dtoToUser runs before save, so the stored row reflects whatever it
                        // changes.
                        user.dtoToUser();
                        user.save();
                        return user;
                    }
                });
    }

    @Override
    public Observable<MyBuddyInfoEntryMap> getMyBuddyList(final int start, final int limit) {
        // Read when the method is called, not on subscription, so the cache is tagged with the
        // user who is current at that moment.
        final String owner = AuthProvider.INSTANCE.getUserName();
        return getApi().getMyBuddyList(Config.RAW_API, start, limit)
                .doOnNext(new Action1<BaseEntry<MyBuddyInfoEntryMap>>() {
                    @Override
                    public void call(BaseEntry<MyBuddyInfoEntryMap> myBuddyInfoEntryMapBaseEntry) {
                        myBuddyInfoEntryMapBaseEntry.throwExceptionIfError();
                        MyBuddyInfoEntryMap data = myBuddyInfoEntryMapBaseEntry.getData();
                        if (data == null) {
                            return;
                        }
                        List<SimpleUser> buddyList = data.getBuddyList();
                        if (buddyList != null) {
                            for (SimpleUser simpleUser : buddyList) {
                                // UserDao.getSimpeUser reads these rows back by the same owner
                                // column.
                                simpleUser.setOwner(owner);
                            }
                        }
                        ProviderCriteria criteria = new ProviderCriteria("owner", owner);
                        BaseModelDao<SimpleUser> dao = new BaseModelDao<>(SimpleUser.class,
                                criteria.getWhereClause(), criteria.getWhereParams());
                        // start is already an offset: 0 replaces this user's whole cache, while
                        // start 40 with limit 20 writes from offset 40 on.
                        if (start == 0) {
                            dao.updateList(buddyList);
                        } else {
                            dao.updateList(buddyList, limit, start);
                        }
                    }
                })
                .map(new Func1<BaseEntry<MyBuddyInfoEntryMap>, MyBuddyInfoEntryMap>() {
                    @Override
                    public MyBuddyInfoEntryMap call(BaseEntry<MyBuddyInfoEntryMap> myBuddyInfoEntryMapBaseEntry) {
                        // Emits the data as it arrived, possibly null; the caching step above
                        // skips a null data block.
                        return myBuddyInfoEntryMapBaseEntry.getData();
                    }
                });
    }
}
