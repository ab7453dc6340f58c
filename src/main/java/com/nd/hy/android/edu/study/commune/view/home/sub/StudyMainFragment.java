/*
 * Switches the study tab between the login prompt and the class list on every resume. When logged
 * in, onResume shows the cached current class from ProjectDao at once and calls remoteProject.
 * remoteProject fetches the user's classes, picks the one with the cached circleId (else the
 * first), and saves it as current. showProject turns a class into rows: the class name, the most
 * recently studied cached course, then one row per syllabus statistic. Bus events for row clicks
 * then open the course list or the study screen from mProject and mRecentCourse, which showProject
 * keeps.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commune.data.auth.AuthProvider;
import com.nd.hy.android.commune.data.cache.ProjectDao;
import com.nd.hy.android.commune.data.model.ClusterForMobile;
import com.nd.hy.android.commune.data.model.MyCircleStatistic;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.model.StudyMainList;
import com.nd.hy.android.commune.data.service.impl.CourseManager;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.adapter.intermediary.StudyMainIntermediary;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.hy.android.edu.study.commune.view.login.LoginActivity;
import com.nd.hy.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The study tab. Logged out: a login prompt. Logged in: the current class (the saved one, else the
 * first of the user's classes; refreshed from the server on every resume), the course studied last in it, and one row per syllabus of the
 * shown types. A syllabus opens its course list, the recent course opens its study screen.
 */
public class StudyMainFragment extends AbsSubFragment implements View.OnClickListener {

    /** The syllabus types the study center shows; statistics of other types are dropped. */
    private static final String TYPE_REQUIRED_COURSE = "requiredCourse";
    private static final String TYPE_ELECTIVE_COURSE = "electiveCourse";
    private static final String TYPE_DISCUSS = "discuss";
    private static final String TYPE_COURSE_CATEGORY = "courseCategory";

    private SimpleHeader mHeader;
    private View mLlNoLogin;
    private RecyclerView mRvStudyMain;
    private StudyMainIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    /**
     * The class last shown. It is null when logged out or before any class has loaded, and both
     * click handlers then do nothing.
     */
    private ClusterForMobile mProject;
    /**
     * The cached course shown in the recent row, set together with mProject in showProject; null
     * when none matches.
     */
    private StudyCenterForMobile mRecentCourse;
    /**
     * The pending class request; remoteProject starts no new one while this one is still
     * subscribed, so repeated resumes don't stack requests.
     */
    private Subscription mProjectRequest;

    @Override
    public CharSequence getTitle() {
        return AppContextUtil.getString(R.string.main_menu_study);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_study_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        View root = getView();
        mHeader = (SimpleHeader) root.findViewById(R.id.simple_header);
        mLlNoLogin = root.findViewById(R.id.ll_no_login);
        mRvStudyMain = (RecyclerView) root.findViewById(R.id.rv_study_main);
        mHeader.setCenterText(getString(R.string.study_center));
        // This fragment is the click listener, so taps on the right header view reach onClick.
        mHeader.bindRightView(0, getString(R.string.main_setting), this);
        root.findViewById(R.id.tv_login_now).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvStudyMain.setLayoutManager(layoutManager);
        // Starts empty; showProject supplies the rows.
        mIntermediary = new StudyMainIntermediary(getActivity(), new ArrayList<>());
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRvStudyMain.setAdapter(mAdapter);
    }

    /**
     * Login state, class and statistics may have changed on another screen, so every resume shows
     * the state anew.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AuthProvider.INSTANCE.isLogin()) {
            // Cleared so the click handlers cannot open a previous user's class or course after
            // logout.
            mProject = null;
            mRecentCourse = null;
            mLlNoLogin.setVisibility(View.VISIBLE);
            mRvStudyMain.setVisibility(View.GONE);
            // INVISIBLE rather than GONE hides the settings entry while keeping its space in the
            // header.
            mHeader.getRightView().setVisibility(View.INVISIBLE);
            return;
        }
        mLlNoLogin.setVisibility(View.GONE);
        mRvStudyMain.setVisibility(View.VISIBLE);
        mHeader.getRightView().setVisibility(View.VISIBLE);
        ClusterForMobile project = ProjectDao.getCurrProject();
        // With no cached class yet, the list keeps whatever rows it had until remoteProject
        // answers.
        if (project != null) {
            showProject(project);
        }
        // Runs whether or not a cached class was shown, so the cached view is replaced by server
        // data when that arrives.
        remoteProject();
    }

    /**
     * Fetches the user's classes (their statistics change as the user studies) and shows the
     * current one again, or the first one, which then becomes the current one.
     */
    private void remoteProject() {
        // A request still in flight is left to finish. Once it has completed or failed it counts
        // as unsubscribed, so the next call starts a new one.
        if (mProjectRequest != null && !mProjectRequest.isUnsubscribed()) {
            return;
        }
        mProjectRequest = bindLifecycle(getDataLayer().getCourseService().getMyClusterList(false)).subscribe(list -> {
            // Login is checked again because the user may have logged out while the request ran.
            // An empty list leaves the shown class unchanged.
            if (list == null || list.isEmpty() || !AuthProvider.INSTANCE.isLogin()) {
                return;
            }
            ClusterForMobile current = ProjectDao.getCurrProject();
            ClusterForMobile shown = list.get(0);
            // The loop has no break, so if several entries share the circleId, the last one wins.
            // With a cached circleId of 7, ids [3, 7, 9] show class 7, while ids [3, 9] show 3 and
            // make it current.
            for (ClusterForMobile cluster : list) {
                if (current != null && cluster.getCircleId() == current.getCircleId()) {
                    shown = cluster;
                }
            }
            // Saved before showing, so the next onResume starts from this fresher copy.
            ProjectDao.setCurrProject(shown);
            showProject(shown);
        }, throwable -> showMessage(throwable.getMessage()));
    }

    private void showProject(ClusterForMobile project) {
        mProject = project;
        List<StudyMainList> rows = new ArrayList<>();
        // Row types are 0 for the class name, 1 for the recent course and 2 for a syllabus
        // statistic, always added in that order.
        rows.add(new StudyMainList(0, project.getCircleName()));

        mRecentCourse = findRecentCourse(project);
        if (mRecentCourse != null) {
            rows.add(new StudyMainList(1, mRecentCourse));
        }

        // Without statistic info, only the name row and the recent course row appear.
        if (project.getMyCircleStatisticInfo() != null) {
            List<ClusterForMobile> projects = new ArrayList<>();
            projects.add(project);
            // The statistics are read from project after this call, so any filtering it does must
            // act on the project object itself. The single class is wrapped in a list for the
            // call.
            CourseManager.filterSyllabusType(TYPE_REQUIRED_COURSE, TYPE_ELECTIVE_COURSE, TYPE_DISCUSS,
                    TYPE_COURSE_CATEGORY, projects);
            List<MyCircleStatistic> statistics = project.getMyCircleStatisticInfo().getStatisticList();
            if (statistics != null) {
                for (MyCircleStatistic statistic : statistics) {
                    rows.add(new StudyMainList(2, statistic));
                }
            }
        }
        // The whole row list is replaced and fully redrawn on each call.
        mIntermediary.setDataList(rows);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The user's cached course of this class with the latest dateLastStudy, or null.
     */
    private StudyCenterForMobile findRecentCourse(ClusterForMobile project) {
        // Reads the local cached table only, with no network. Rows with a null or empty
        // dateLastStudy are excluded, and executeSingle returns the first row of the descending
        // order, or null.
        return new Select().from(StudyCenterForMobile.class)
                .where("userName = ? AND circleId = ?", AuthProvider.INSTANCE.getUserName(), project.getCircleId())
                .where("dateLastStudy IS NOT NULL AND dateLastStudy != ''")
                .orderBy("dateLastStudy DESC")
                .executeSingle();
    }

    /**
     * A syllabus row: its course list, with the keys that LessonFragment restores.
     */
    @ReceiveEvents(name = "clickLesson")
    private void onClickLesson(MyCircleStatistic statistic) {
        // A fast second tap is ignored, as are clicks made before any class is shown.
        if (mProject == null || statistic == null || FastClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("circleId", mProject.getCircleId());
        bundle.putLong("syllabusId", statistic.getSyllabusId());
        bundle.putBoolean("is_out_of_date", mProject.isCircleIsOutOfDate());
        bundle.putString("SyllabusType", statistic.getSyllabusType());
        bundle.putBoolean("is_required", statistic.isRequired());
        bundle.putString("syllabusName", statistic.getSyllabusName() == null ? "" : statistic.getSyllabusName());
        bundle.putBoolean("isSelectByCourseModule", statistic.isSelectByCourseModule());
        bundle.putInt("totalCount", statistic.getTotalCount());
        bundle.putInt("usedCount", statistic.getUsedCount());
        ContainerActivity.start(getContext(), MenuFragmentTag.LessonFragment, bundle);
    }

    @ReceiveEvents(name = "clickRecentlyStudy")
    private void onClickRecentlyStudy() {
        if (mRecentCourse == null || mProject == null) {
            return;
        }
        // The out-of-date flag comes from the class, not the cached course, and is written onto
        // mRecentCourse before it is serialized into the bundle.
        mRecentCourse.setOutOfDate(mProject.isCircleIsOutOfDate());
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_info", mRecentCourse);
        CourseStudyActivity.launch(getContext(), bundle);
    }

    @Override
    public void onClick(View v) {
        // One guard covers both the settings and the login buttons.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_right:
                ContainerActivity.start(getContext(), MenuFragmentTag.SettingFragment, null);
                break;
            case R.id.tv_login_now:
                nav().to(LoginActivity.class).go();
                break;
            default:
                break;
        }
    }
}
