/*
 * Shows the contents of one course, read from the launching intent, in a list fed by the course
 * service. afterCreate reads the course, binds views and the adapter, then calls remoteData, which
 * shows the empty-state panel with a loader until the request ends; the list then fills, or the
 * panel shows a no-content or retry message. Tapping the retry text reloads, events from list rows
 * start a download or report an expired course, and download changes and onResume redraw every
 * row.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.CourseStudyIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * One course of the study center: its contents with their study progress and download state.
 * The download button downloads a content; rows are redrawn as downloads progress.
 */
public class CourseStudyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key; its value must be a serialized StudyCenterForMobile, and without it the activity
     * closes at once.
     */
    public static final String COURSE_INFO = "course_info";

    private SimpleHeader mHeader;
    private RecyclerView mRvContent;
    private RelativeLayout mRlEmpty;
    private ProgressBar mPbEmptyLoader;
    private TextView mTvEmpty;

    private StudyCenterForMobile mCourse;
    /**
     * Starts empty so a failed first load shows the retry panel; remoteData replaces the list
     * object rather than adding to it.
     */
    private List<CourseContent> mContents = new ArrayList<>();
    private CourseStudyIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    /** bundle: "course_info", the StudyCenterForMobile to study. */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCourse = (StudyCenterForMobile) getIntent().getSerializableExtra(COURSE_INFO);
        if (mCourse == null) {
            // Returning here skips all view binding, so mAdapter stays null; onDownloadChanged
            // checks for that.
            finish();
            return;
        }
        mHeader = (SimpleHeader) findViewById(R.id.simple_header);
        mRvContent = (RecyclerView) findViewById(R.id.rv_course_content);
        mRlEmpty = (RelativeLayout) findViewById(R.id.vg_empty_container);
        mPbEmptyLoader = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);

        mHeader.setCenterText(mCourse.getCourseTitle());
        // Clicks land in onClick, which expects the header's left view to carry
        // R.id.tv_header_left.
        mHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        mTvEmpty.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The intermediary receives the current list and whether the course is out of date.
        mIntermediary = new CourseStudyIntermediary(this, mContents, mCourse.isOutOfDate());
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(mAdapter);

        remoteData();
    }

    private void remoteData() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        // Blanking the text also disables retry while loading, since onClick reloads only when the
        // text equals the retry string.
        mTvEmpty.setText("");
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        bind(getDataLayer().getCourseService().getCourseInfo(mCourse.getCourseId(), mCourse.getCourseTitle()))
                .subscribe(new Action1<List<CourseContent>>() {
                    @Override
                    public void call(List<CourseContent> courseContents) {
                        mPbEmptyLoader.setVisibility(View.GONE);
                        // A null result counts as empty; the list is handed to the intermediary
                        // again because mContents now points to a new list.
                        mContents = courseContents == null ? new ArrayList<CourseContent>() : courseContents;
                        mIntermediary.setDatas(mContents);
                        mAdapter.notifyDataSetChanged();
                        // E.g. 0 contents keep the panel with the no-content text; 3 contents hide
                        // the panel and show 3 rows.
                        if (mContents.isEmpty()) {
                            mTvEmpty.setText(R.string.no_course_content);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_course_data, 0, 0);
                        } else {
                            mRlEmpty.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPbEmptyLoader.setVisibility(View.GONE);
                        // If an earlier load already filled the list, the rows stay and only the
                        // message shows.
                        if (mContents.isEmpty()) {
                            mTvEmpty.setText(R.string.load_fail_and_retry);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_load_fail, 0, 0);
                        }
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                finish();
                break;
            case R.id.tv_empty:
                // The no-content and blank loading texts are not the retry string, so tapping them
                // does nothing.
                if (mTvEmpty.getText().toString().equals(getString(R.string.load_fail_and_retry))) {
                    remoteData();
                }
                break;
            default:
                break;
        }
    }

    @ReceiveEvents(name = "download_image_click")
    private void onDownloadClick(CourseContent courseContent) {
        DownloaderHelper.download(courseContent);
    }

    @ReceiveEvents(name = "download_out_of_date")
    private void onDownloadOutOfDate() {
        showMessage(R.string.course_out_of_date);
    }

    @ReceiveEvents(name = DownloaderHelper.EVENT_DOWNLOAD_CHANGED)
    private void onDownloadChanged() {
        // Null when the activity finished early for a missing course.
        if (mAdapter != null) {
            // The event carries no position, so all rows are rebound.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Downloads may have moved on while the screen was hidden.
        onDownloadChanged();
    }
}
