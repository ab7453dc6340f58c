/*
 * A chat screen that shows one of three states, chosen by the app login and the chat login. Logged
 * out, it shows the login prompt. Logged in with a failed chat login, it shows the error panel.
 * Logged in with chat up, it shows a three-page pager of conversations, contacts and groups under
 * a sliding tab bar. afterCreate loads the tab titles, sets up the header and listeners, then runs
 * initView. onResume re-applies the same state choice on every return and builds the pager only
 * while mChatPagerAdapter is still null. A bus event sets or clears a dot on the second tab.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.view.SplashActivity;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.model.TabClassify;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ContactListFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.ConversationListFragment;
import com.nd.hy.android.edu.study.commune.view.home.sub.chat.GroupsListFragment;
import com.nd.hy.android.edu.study.commune.view.login.HuanXinLoginTool;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunicationFragment extends AbsSubFragment implements View.OnClickListener {

    public static final String TAG = "DiscussionFragment";
    @InjectView(R.id.simple_header)
    SimpleHeader mSimpleHeader;

    @InjectView(R.id.tv_login_now)
    TextView mTvLoginNow;
    @InjectView(R.id.sl_tab)
    SlidingTabLayout mSlTab;
    @InjectView(R.id.split)
    View mSplit;

    /**
     * Tab titles from R.array.chat_tabs. getPageTitle indexes this array by page position 0 to 2,
     * so it needs at least three entries.
     */
    String[] tbs;
    @InjectView(R.id.comm_register_id)
    TextView registerTextView;
    @InjectView(R.id.main_vp)
    ViewPager         mMainVp;
    @InjectView(R.id.ll_no_login)
    LinearLayout      mLlNoLogin;
    @InjectView(R.id.ll_login)
    LinearLayout      mLlLogin;
    @InjectView(R.id.huanxinError)
    RelativeLayout huanxinError;
    @InjectView(R.id.main_layout_id)
    RelativeLayout mainLAYOUT;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.main_menu_communication);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frg_im;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Must be filled before initView, because mSlTab.setViewPager reads the page titles
        // through the adapter.
        tbs = getResources().getStringArray(R.array.chat_tabs);
        initHeader();
        bindListener();
        initView();
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.main_menu_communication));
        // The word only with the chat logged in: with the chat login failed, no branch hides this view.
        mSimpleHeader.bindRightView(0, HuanXinLoginTool.getHuanXinLoginStatus(getActivity())
                ? getString(R.string.chat_search) : null, this);
    }

    protected void bindListener() {
        mTvLoginNow.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
    }

    private void initView() {
        if (!AuthProvider.INSTANCE.isLogin()) {
            mainLAYOUT.setVisibility(View.VISIBLE);
            huanxinError.setVisibility(View.GONE);
            mLlNoLogin.setVisibility(View.VISIBLE);
            mLlLogin.setVisibility(View.GONE);
            // INVISIBLE hides the search word but keeps its space in the header, unlike GONE.
            mSimpleHeader.getRightView().setVisibility(View.INVISIBLE);
        } else {
            //判断环信是否登录成功
            if (HuanXinLoginTool.getHuanXinLoginStatus(getActivity())) {
                mainLAYOUT.setVisibility(View.VISIBLE);
                huanxinError.setVisibility(View.GONE);
                mSimpleHeader.getRightView().setVisibility(View.VISIBLE);
                mLlNoLogin.setVisibility(View.GONE);
                mLlLogin.setVisibility(View.VISIBLE);
                // The adapter is created only here, and only when the user is logged in and the
                // chat login succeeded. onResume calls this when no adapter is attached yet.
                mChatPagerAdapter = new ChatPagerAdapter(getChildFragmentManager());
                mMainVp.setAdapter(mChatPagerAdapter);
                // With three pages, a limit of two keeps every page alive wherever the user is.
                // For example, on page 0 pages 1 and 2 both stay attached, so the list fragments
                // are not torn down when the user switches tabs.
                mMainVp.setOffscreenPageLimit(2);
                mSlTab.setViewPager(mMainVp);
            } else {
                //环信聊天初始化失败
                mainLAYOUT.setVisibility(View.GONE);
                huanxinError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stays null until initView sees both logins succeed. onResume uses a null value here as the
     * sign that the pager still has to be built. No shown code sets it back to null.
     */
    ChatPagerAdapter mChatPagerAdapter;

    /**
     * Takes the count carried by the "chat_tap_remain" bus event. A positive count puts a dot on
     * tab index 1, the second page. Zero or a negative count hides it.
     */
    @ReceiveEvents(name = "chat_tap_remain")
    private void setTaRemain(int taRemain) {
        if (taRemain > 0) {
            mSlTab.showDot(1);
            mSlTab.setMsgMargin(1, 45, 3);
        } else {
            mSlTab.hideMsg(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Goes through the generated reset, which nulls every injected field.
        ButterKnife.reset(this);

    }

    @Override
    public void onClick(View view) {
        // Drops a click that FastClickUtils reports as a quick repeat, so one double tap cannot
        // start two screens.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // This id belongs to the header's right view, which initHeader binds with this
            // fragment as its listener.
            case R.id.tv_header_right://search
                ContainerActivity.start(getContext(), MenuFragmentTag.SearchFragment, null);
                break;
            case R.id.tv_login_now:
                nav().to(LoginActivity.class).go();
                break;
            case R.id.comm_register_id:
                ContainerActivity.start(getContext(), MenuFragmentTag.RegisterFragment, null);
                break;
            case R.id.tv_header_left:
                nav().to(SplashActivity.class).go();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats initView's state choice so that a login, logout or chat-login change made while
        // the user was away shows up on return.
        if (!AuthProvider.INSTANCE.isLogin()) {
            mainLAYOUT.setVisibility(View.VISIBLE);
            huanxinError.setVisibility(View.GONE);
            mLlNoLogin.setVisibility(View.VISIBLE);
            mLlLogin.setVisibility(View.GONE);
            mSimpleHeader.getRightView().setVisibility(View.INVISIBLE);
        } else {
            if (HuanXinLoginTool.getHuanXinLoginStatus(getActivity())) {
                mainLAYOUT.setVisibility(View.VISIBLE);
                huanxinError.setVisibility(View.GONE);
                mLlNoLogin.setVisibility(View.GONE);
                mLlLogin.setVisibility(View.VISIBLE);
                mSimpleHeader.getRightView().setVisibility(View.VISIBLE);
                // Logged in since initView ran: the pages and the search word come only from there.
                if (mChatPagerAdapter == null) {
                    initHeader();
                    initView();
                }
            } else {
                mainLAYOUT.setVisibility(View.GONE);
                huanxinError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the three page fragments once in its constructor and keeps them in a list. getItem
     * hands back those same instances instead of making new ones.
     */
    class ChatPagerAdapter extends FragmentStatePagerAdapter {
        List<BaseFragment> mContainerFragments = new ArrayList<>();
        List<TabClassify>  tabList;

        public ChatPagerAdapter(FragmentManager fm) {
            super(fm);

            mContainerFragments.add(ConversationListFragment.newInstance());
            mContainerFragments.add(ContactListFragment.newInstance());
            mContainerFragments.add(GroupsListFragment.newInstance());
        }

        @Override
        public Fragment getItem(int position) {
            return mContainerFragments.get(position);
        }

        /**
         * POSITION_NONE tells the ViewPager to treat every page as changed, so
         * notifyDataSetChanged rebuilds all pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tbs[position];
        }

        /**
         * Fixed at three to match the three fragments added in the constructor and the titles read
         * from tbs.
         */
        @Override
        public int getCount() {
            return 3;
        }
    }
}
