package com.nd.hy.android.edu.study.commune.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    public interface IDialogBuilder {
        DialogFragment build();
    }

    /**
     * Shows the built dialog under tag, replacing a dialog already shown under it. Errors from a
     * manager whose state is saved are logged, not thrown.
     */
    public static void safeShowDialogFragment(FragmentManager fm, IDialogBuilder builder, String tag) {
        if (fm == null || builder == null) {
            return;
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            DialogFragment dialog = builder.build();
            if (dialog != null) {
                dialog.show(ft, tag);
            }
        } catch (IllegalStateException e) {
            Ln.e(e);
        }
    }
}
