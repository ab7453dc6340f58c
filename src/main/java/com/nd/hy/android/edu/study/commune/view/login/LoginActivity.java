/*
 * Drives the login screen: it validates the typed account and password, resolves the account to a
 * username on the server, logs in with that username, fetches the user's profile, then signs in to
 * the chat service and opens MainActivity. The login button is enabled only while both fields hold
 * text, tracked by the IsAccount and IsPassword flags that the text watchers update. showLoading
 * and hideLoading bracket the network round trips, disabling input and showing or dismissing a
 * tagged non-cancelable dialog. A failure before the chat step hides the loading state and shows a
 * message, while a chat login failure still proceeds to the main screen.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commons.view.util.BasicUiUtils;
import com.nd.hy.android.commune.chat.module.ChatHelper;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.constant.UserHelp;
import com.nd.hy.android.commune.data.exception.BizException;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.hy.android.commune.data.model.ProjectInfo;
import com.nd.hy.android.commune.data.model.SimpleUser;
import com.nd.hy.android.commune.data.model.User;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.dao.UserDao;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.dialog.LoadingNoCancleDialogFragment;
import com.nd.hy.android.edu.study.commune.view.home.MainActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;
import com.nd.hy.android.hermes.frame.base.PageManager;

import java.util.List;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.simple_header) SimpleHeader    mHeader;
    @InjectView(R.id.cet_login_idcard) CustomEditText mAccount;
    @InjectView(R.id.cet_login_password) CustomEditText mPassword;
    @InjectView(R.id.area) ResizeLayout             mResizeLayout;
    @InjectView(R.id.sv_content) ScrollView         mScrollView;
    @InjectView(R.id.btn_login_login) Button        mBtnLogin;

    @InjectView(R.id.forget_password) TextView      forgetPasswordTextView;

    /**
     * Inner EditText and trailing icon of the account field, cached by bindView so the focus
     * listener and the loading methods can toggle them directly.
     */
    private View mAccountContentView;
    private View mAccountDeleteView;

    private View mPasswordContentView;
    private View mPasswordDeleteView;

    /**
     * Set only by onBackPressed, so finish plays the slide-down exit animation only when the user
     * backs out, not when login moves on to MainActivity.
     */
    private boolean             isSigleProject;

    private ProjectInfo         mProjectInfo;

    /**
     * Shared tag that lets showLoading and hideLoading find the same dialog instance in the
     * fragment manager.
     */
    private static final String LOGIN_LOADING_DIALOG_FRAGMENT = "loginDialogFragment";
    private int                 REGISTER_INFO_LOADER_ID       = genLoaderId();
    private LoadingNoCancleDialogFragment mDialogFragment;
    private boolean                       isFromStudy;

    @Override
    protected int getLayoutId() {

        // The entry animation is applied here, alongside returning the layout, so the screen
        // slides up as it opens; finish applies the matching slide-down only on back navigation.
        overridePendingTransition(com.nd.hy.android.edu.study.commune.R.anim.slide_up,
                com.nd.hy.android.edu.study.commune.R.anim.slide_no_anim);
        return com.nd.hy.android.edu.study.commune.R.layout.activity_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // 密码隐藏显示
        mPassword.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // bindView must run before bindListener, because the listeners use the views it caches and
        // read the account text it may prefill.
        initHeader();
        bindView();
        bindListener();
        // Keeps the keyboard hidden when the screen opens, even when the account is already filled
        // in.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void bindView() {

        mAccountContentView = mAccount.getEditText();
        mAccountDeleteView = mAccount.findViewById(R.id.iv_cet_icon);

        mPasswordContentView = mPassword.getEditText();
        mPasswordDeleteView = mPassword.findViewById(R.id.iv_cet_icon);

        EditText accountContent = mAccount.getEditText();
        EditText passWordContent = mPassword.getEditText();

        // Long-press is turned off on the password, and both fields accept at most 39 characters;
        // LengthFilter cuts longer input or pastes down to that length.
        passWordContent.setLongClickable(false);
        passWordContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(39) });
        accountContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(39) });

        if (Config.NO_DIGITS) {
            mPassword.resetDigits(null);
        }

        // Prefills the last used account and puts the caret at its end, so "teacher01" gives
        // selection 9.
        String lastAccount = AuthProvider.INSTANCE.getLastUserAccount();
        if (!TextUtils.isEmpty(lastAccount)) {
            mAccount.setText(lastAccount);
            mAccount.getEditText().setSelection(lastAccount.length());
        }

    }

    /**
     * Locks both fields, their icons and the button so nothing can be edited or resubmitted while
     * a request runs, then shows the blocking dialog.
     */
    private void showLoading() {

        mBtnLogin.setEnabled(false);
        mPasswordContentView.setEnabled(false);
        mPasswordDeleteView.setEnabled(false);

        mAccountContentView.setEnabled(false);
        mAccountDeleteView.setEnabled(false);

        FragmentManager manager = this.getSupportFragmentManager();
        // Reuses a dialog already registered under the tag, so a second call while it is showing
        // does not add another copy.
        mDialogFragment = (LoadingNoCancleDialogFragment) manager
                .findFragmentByTag(LOGIN_LOADING_DIALOG_FRAGMENT);
        if (mDialogFragment == null) {
            mDialogFragment = LoadingNoCancleDialogFragment.newInstance();
        }
        if ((mDialogFragment != null) && !mDialogFragment.isAdded()) {
            mDialogFragment.show(manager, LOGIN_LOADING_DIALOG_FRAGMENT);
        }
        // setCancelable runs after show and any exception is only logged, so a problem here never
        // aborts the login that follows.
        try {
            mDialogFragment.setCancelable(false);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private void initHeader() {

        // The back icon and the right-hand register text both pass this activity as listener, so
        // their taps arrive in onClick by header view id.
        mHeader.bindLeftView(com.nd.hy.android.edu.study.commune.R.drawable.ic_header_back, null,
                this);
        mHeader.setCenterText(getResources().getString(
                com.nd.hy.android.edu.study.commune.R.string.login));
        mHeader.bindRightView(0, "注册", this);
    }

    private void bindListener() {

        mPassword.setLongClickable(false);
        forgetPasswordTextView.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mResizeLayout.registerResizeListener(mResizeListener);

        // Sets the starting button state from any prefilled text: a remembered account with an
        // empty password leaves the button disabled until the password watcher fires.
        if (!TextUtils.isEmpty(mAccount.getContentText())) {
            IsAccount = true;
        }
        if (!TextUtils.isEmpty(mPassword.getContentText())) {
            IsPassword = true;
        }
        if (IsAccount && IsPassword) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }

        // 切换账号和密码文本焦点时，删除图标处理
        mAccountContentView.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                mAccountDeleteView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(mAccount.getContentText())) {
                    mAccountDeleteView.setVisibility(View.VISIBLE);
                }
            }
        });

        ((EditText) mAccountContentView).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Enabling needs both flags, clearing either field disables at once: typing "a"
                // into the account while the password is filled enables the button, deleting that
                // "a" disables it again.
                if (s.length() > 0) {
                    IsAccount = true;
                    if (IsPassword) {
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    IsAccount = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        ((EditText) mPasswordContentView).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirrors the account watcher with the flags swapped, so the button follows
                // whichever field changed last together with the other flag.
                if (s.length() > 0) {
                    IsPassword = true;
                    if (IsAccount) {
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    IsPassword = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Same clear-icon rule as the account field, applied to the password's icon.
        mPasswordContentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    mPasswordDeleteView.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(mPassword.getContentText())) {
                        mPasswordDeleteView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Reacts only when the layout gets shorter, as when the keyboard opens (e.g. height 1920 to
     * 1100); growing back is ignored. The handler is built once on first shrink and then reused
     * for each later message.
     */
    private ResizeLayout.OnResizeListener mResizeListener = new ResizeLayout.OnResizeListener() {

        @Override
        public void onResizeDo(int w, int h, int oldw, int oldh) {

            if (h < oldh) {
                if (null == mHandler) {
                    mHandler = new ResizeChangeStateHandler(mScrollView, mAccount);
                }
                mHandler.sendEmptyMessage(0);
            }
        }
    };
    private ResizeChangeStateHandler mHandler;
    /**
     * Whether the account and password fields currently hold text; updated by bindListener and the
     * two text watchers, read to decide the login button state.
     */
    boolean IsAccount  = false;
    boolean IsPassword = false;

    @Override
    protected void onStop() {

        // Hides the keyboard whenever the screen leaves the foreground, before the base class
        // handles onStop.
        BasicUiUtils.hiddenKeyboard(LoginActivity.class, this, this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {

        // Taps that come too soon after the previous one are dropped, which keeps a double tap
        // from starting two logins or opening two pages.
        if (FastClickUtils.isFastDoubleClick()) { return; }
        int id = v.getId();
        switch (id) {
            case com.nd.hy.android.edu.study.commune.R.id.tv_header_left:

                onBackPressed();
                break;
            case com.nd.hy.android.edu.study.commune.R.id.tv_header_right:
                ContainerActivity.start(this, MenuFragmentTag.RegisterFragment, null);
                break;
            case com.nd.hy.android.edu.study.commune.R.id.btn_login_login:
                BasicUiUtils.hiddenKeyboard(LoginActivity.class, this, this);
                // Focus moves to the password field and the keyboard is hidden before validation;
                // checkInput may then move focus back to whichever field is empty.
                mPassword.setFocusable(true);
                mPassword.setFocusableInTouchMode(true);
                mPassword.requestFocus();
                mPassword.requestFocusFromTouch();
                checkUsername();

                break;
            case com.nd.hy.android.edu.study.commune.R.id.forget_password:
                ContainerActivity.start(this, MenuFragmentTag.forgetPassword, null);
                break;

            default:
                break;
        }
    }

    /**
     * 检查用户名和密码输入合法性
     */
    private boolean checkInput() {

        // The account is checked first, so when both fields are empty only the missing-account tip
        // is shown and focus goes to the account field.
        boolean result = false;

        String account = mAccount.getContentText();
        String password = mPassword.getContentText();

        if (TextUtils.isEmpty(account)) {
            showMessage(com.nd.hy.android.edu.study.commune.R.string.login_input_tip_no_acount);
            mAccount.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            showMessage(com.nd.hy.android.edu.study.commune.R.string.login_input_tip_no_pwd);
            mPassword.getEditText().requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    private void remoteProjects() {

        // Goes straight to the success message and the main screen without any request.
        invokeToMain();
    }

    private void jump2MyProjects() {

        ContainerActivity.start(this, MenuFragmentTag.MineProjectFragment, null);
    }

    private void remoteUserInfo() {
        // Starts two independent requests; only the user-info one below drives the flow to the
        // chat login.
        bind(getDataLayer().getUserService().getMyBuddyList(0, 0))
                .subscribe(new Action1<MyBuddyInfoEntryMap>() {
                    @Override
                    public void call(MyBuddyInfoEntryMap myBuddyInfoEntryMap) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // Looks up the profile by the user name AuthProvider reports after doLogin succeeded, not
        // by the text typed into the account field.
        bind(getDataLayer().getUserService().getUserInfo(
                AuthProvider.INSTANCE.getUserName(), null, null)).subscribe(
                new Action1<User>() {
                    @Override
                    public void call(User user) {
                        Log.i("adasaddd","登录成功");
                        Ln.d("loginChat:" + user.getUsername());
                        ChatHelper.getInstance().setCurrentUserName(user.getUsername());
                        loginChat(user);
                    }
                }, new Action1<Throwable>() {
                    // On failure the message is shown, the form is unlocked and the session from
                    // userLogin is dropped with logout, leaving the user back on a usable login
                    // form.
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("adasaddd", String.valueOf(throwable.getMessage()));
                        showMessage(throwable.getMessage());
                        hideLoading();
                        AuthProvider.INSTANCE.logout();
                    }
                });
    }

    /**
     * Signs the user in to the chat service with credentials derived from the username; both
     * outcomes end in invokeToMain, and only the success path dismisses the loading dialog itself.
     */
    public void loginChat(final User user) {

        // Runs before the null check, so the local user and group caches are filled even when the
        // login is about to fail.
        initSimpleUserDb();
        if (user == null || StringUtil.isBlank(user.getUsername())) {
            showMessage("登录失败");
            hideLoading();
            AuthProvider.INSTANCE.logout();
            return;
        }
        final String account = user.getUsername();
        // The chat password is the lowercased username plus a fixed suffix, MD5-hashed: "Alice"
        // becomes "alice" plus the suffix, and that string's MD5 is sent while the account keeps
        // its original case.
        String Password = user.getUsername().toLowerCase() + "_enaea";
        String md5Password = MD5.toMd5(Password);
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(account, md5Password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Records that chat login worked, then registers the listeners and loads groups
                // and conversations before the profile is updated.
                HuanXinLoginTool.saveHuanXinLoginStatus(true, LoginActivity.this);
                Log.i("adasaddd","环信onSuccess");

                ChatHelper.getInstance().setCurrentUserName(account);
                ChatHelper.getInstance().registerGroupAndContactListener();
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                // 更新用户昵称
                String nickNmae = user.getScreenName();
                // Falls back to the username when the screen name is blank, so the chat nickname
                // is never set to an empty value.
                if (StringUtil.isBlank(nickNmae)) {
                    nickNmae = user.getUsername();
                }
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nickNmae);
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                ChatHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                ChatHelper.getInstance().getUserProfileManager()
                        .setCurrentUserInfo(nickNmae, user.getAccountPhotoUrl());
                ChatHelper.getInstance().getUserProfileManager()
                .setCurrentUserInfo(nickNmae, user.getAccountPhotoUrl());

                // UI work is posted to the main thread because this callback comes from the chat
                // SDK rather than the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        invokeToMain();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {}

            @Override
            public void onError(final int code, final String message) {
                // A chat failure is recorded as a false status but does not block entry: the user
                // still reaches the main screen.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("adasaddd","环信失败"+code+message);
                        HuanXinLoginTool.saveHuanXinLoginStatus(false, LoginActivity.this);
                        invokeToMain();

                    }
                });
            }
        });
    }

    /**
     * Copies stored users and groups into the UserHelp maps so chat screens can resolve names;
     * rows with blank keys are skipped and any exception is only logged.
     */
    private void initSimpleUserDb() {
        try {
            List<SimpleUser> simpleUserList = UserDao.getSimpeUser();
            if (simpleUserList != null && simpleUserList.size() > 0) {
                for (SimpleUser simpleUser : simpleUserList) {
                    if (!StringUtil.isBlank(simpleUser.getUsername())) {
                        // Users are keyed by lowercased username, so "Alice" and "alice" share one
                        // entry and the later row replaces the earlier.
                        UserHelp.getmAllUsers().put(simpleUser.getUsername().toLowerCase(), simpleUser);
                    }
                }
            }
            List<ClusterForMobile> clusterForMobiles = UserDao.getClusterForMobiles();
            if (clusterForMobiles != null && clusterForMobiles.size() > 0) {
                for (ClusterForMobile clusterForMobile : clusterForMobiles) {
                    if (!StringUtil.isBlank(clusterForMobile.getChatGroupId())) {
                        // Groups are keyed by their chat group id as stored, without any case
                        // change.
                        UserHelp.getmAllClass().put(clusterForMobile.getChatGroupId(), clusterForMobile);
                    }
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private void invokeToMain() {

        // Shows the success message and then leaves for the main screen; every completed chat
        // attempt ends here.
        showMessage(com.nd.hy.android.edu.study.commune.R.string.login_success);
        goMain();
    }

    private void goMain() {

        // Closes every other tracked page first, then opens MainActivity and finishes this screen,
        // leaving MainActivity as the only page.
        PageManager.INSTANCE.destroyExcept(LoginActivity.class);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Only the back path sets the flag, so leaving through goMain keeps the default exit
        // transition.
        if (isSigleProject) {
            overridePendingTransition(com.nd.hy.android.edu.study.commune.R.anim.slide_no_anim,
                    com.nd.hy.android.edu.study.commune.R.anim.slide_down);
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out logs out any partly established session and sets the flag that finish uses
        // for the slide-down animation.
        isSigleProject = true;
        AuthProvider.INSTANCE.logout();
        super.onBackPressed();
    }

    /**
     * First step of a login: after validation it asks the server for the user behind the typed
     * account, and only a result with a non-blank username moves on to doLogin.
     */
    private void checkUsername() {

        if (checkInput()) {
            showLoading();
            final String account = mAccount.getContentText();
            final String password = mPassword.getContentText();

            // The typed account is sent as is; the username the server returns, not the typed
            // text, is what doLogin uses with the typed password.
            bind(getDataLayer().getUserService().getUserInfo(account, false, 0L)).subscribe(

                    new Action1<User>() {
                        @Override
                        public void call(User user) {

                            if (user != null && StringUtil.isNotBlank(user.getUsername())) {
                                doLogin(user.getUsername(), password);
                            } else {
                                showMessage(R.string.account_not_exist);
                                hideLoading();

                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            if (throwable instanceof BizException) {
                                BizException bizException = ((BizException) throwable);
                                // A BizException with code 0 is reported as a network problem; any
                                // other code is shown as an unknown username. Other errors fill
                                // their message into the retry text.
                                if (bizException.getCode() == 0) {
                                    showMessage(R.string.net_err_hint);
                                } else {
                                    showMessage(R.string.username_not_exist);
                                }
                            } else {
                                showMessage(String.format(getString(R.string.login_fail_and_retry),
                                        throwable.getMessage()));
                            }

                        }
                    });

        }
    }

    /**
     * Sends the resolved username and the raw password; a success result goes on to
     * remoteUserInfo, while a failed result or an error unlocks the form and puts the hint or
     * error message into the retry text.
     */
    private void doLogin(String account, String password) {

        bind(getDataLayer().getUserService().userLogin(account, password)).subscribe(

                (loginResult) -> {
                    if (loginResult.isSuccess()) {
                        remoteUserInfo();
                    } else {
                        hideLoading();
                        showMessage(String.format(
                                getString(R.string.login_fail_and_retry),
                                loginResult.getHintMessage()));

                    }
                }, (throwable) -> {
                    hideLoading();
                    showMessage(String.format(getString(R.string.login_fail_and_retry),
                            throwable.getMessage()));
                });
    }

    /**
     * Reverses showLoading. The null check on mBtnLogin skips the work when the views are gone,
     * and any exception is only logged.
     */
    private void hideLoading() {
        try {
            if (mBtnLogin != null) {
                mBtnLogin.setEnabled(true);
                mPasswordContentView.setEnabled(true);
                mPasswordDeleteView.setEnabled(true);
                mAccountContentView.setEnabled(true);
                mAccountDeleteView.setEnabled(true);

                mDialogFragment = (LoadingNoCancleDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag(LOGIN_LOADING_DIALOG_FRAGMENT);
                // A freshly created instance is never added, so dismiss runs only for a dialog
                // actually showing under the tag; otherwise nothing is dismissed.
                if (mDialogFragment == null) {
                    mDialogFragment = LoadingNoCancleDialogFragment.newInstance();
                }
                if ((mDialogFragment != null) && mDialogFragment.isAdded()) {
                    mDialogFragment.dismiss();
                }

            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
