/*
 * Starts a hosted screen through start, which packs the caller's bundle and the MenuFragmentTag
 * into one Intent. afterCreate reads the tag back, sets the title and header, and on a fresh start
 * puts the generated fragment into fl_container. The loading dialog is shown and hidden under one
 * fragment tag. logout sets isLoggingOut, and the next hideLoading call finishes the activity.
 */
package com.nd.hy.android.edu.study.commune.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.dialog.LoadingNoCancleDialogFragment;

/**
 * Hosts the one fragment that ModuleFragmentGenerator makes for a MenuFragmentTag. The caller's
 * bundle is both the fragment's arguments and the Intent's extras; the header shows the tag's
 * string.
 */
public class ContainerActivity extends LogoutActivity {

    /**
     * Key of the tag in the Intent; it is removed from the extras before they become the
     * fragment's arguments.
     */
    private static final String EXTRA_MENU_TAG = "container_menu_fragment_tag";
    private static final String LOADING_DIALOG_TAG = "containerLoadingDialog";

    /**
     * Set by logout; hideLoading clears it and finishes the activity.
     */
    private boolean isLoggingOut;

    public static void start(Context ctx, MenuFragmentTag tag, Bundle args) {
        Intent intent = new Intent(ctx, ContainerActivity.class);
        // A null bundle leaves only the tag in the extras.
        if (args != null) {
            intent.putExtras(args);
        }
        // The tag goes in after the caller's keys, so a caller key with the same name is
        // overwritten.
        intent.putExtra(EXTRA_MENU_TAG, tag);
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        MenuFragmentTag tag = (MenuFragmentTag) getIntent().getSerializableExtra(EXTRA_MENU_TAG);
        // An Intent with no tag has no screen to host, so the activity closes at once.
        if (tag == null) {
            finish();
            return;
        }
        String title = getString(tag.getStrId());
        setTitle(title);
        SimpleHeader header = (SimpleHeader) findViewById(R.id.container_header);
        // Those screens draw their own header, so the shared one is hidden.
        if (hasOwnHeader(tag)) {
            header.setVisibility(View.GONE);
        } else {
            header.setCenterText(title);
            header.bindLeftView(R.drawable.ic_header_back, null, v -> onBackPressed());
        }
        // After a recreation the fragment manager brings the old fragment back, and a new replace
        // would swap it for a fresh instance.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                // Removing the tag leaves only the caller's keys as the fragment's arguments.
                args.remove(EXTRA_MENU_TAG);
            }
            BaseFragment fragment = ModuleFragmentGenerator.getTargetFragment(tag, args);
            // A null fragment leaves the container empty.
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, fragment).commit();
            }
        }
    }

    /**
     * These screens draw their own header with a back button.
     */
    private static boolean hasOwnHeader(MenuFragmentTag tag) {
        return tag == MenuFragmentTag.LessonFragment || tag == MenuFragmentTag.CourseSelectionFragment
                || tag == MenuFragmentTag.CourseSelectionModuleFragment;
    }

    /**
     * Public so that the settings screen can log out; the screen closes once the logout is done.
     */
    @Override
    public void logout() {
        isLoggingOut = true;
        super.logout();
    }

    @Override
    protected void showLoading() {
        FragmentManager manager = getSupportFragmentManager();
        // One loading dialog at a time: a call that finds the tagged fragment does nothing.
        if (manager.findFragmentByTag(LOADING_DIALOG_TAG) == null) {
            try {
                // show throws IllegalStateException once the state is saved; the dialog is then
                // skipped and the error logged.
                LoadingNoCancleDialogFragment.newInstance().show(manager, LOADING_DIALOG_TAG);
            } catch (IllegalStateException e) {
                Ln.e(e);
            }
        }
    }

    @Override
    protected void hideLoading() {
        LoadingNoCancleDialogFragment dialog = (LoadingNoCancleDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(LOADING_DIALOG_TAG);
        if (dialog != null) {
            // Unlike dismiss, this also works after the state has been saved.
            dialog.dismissAllowingStateLoss();
        }
        if (isLoggingOut) {
            isLoggingOut = false;
            finish();
        }
    }
}
