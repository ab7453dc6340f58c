/*
 * Opens CourseStudyActivity for course 102 through its static launch, with a StudyCenterForMobile
 * passed as the "course_info" extra. The tests check the contents list and each row's download
 * control. launch logs in, starts the activity, picks up the controller and waits for the last
 * content title. download finds a row's download TextView. icon reads the resource id its
 * right-hand drawable was created from, which is how the tests tell download states apart. close
 * destroys the activity and removes the download record and downloader map entry for the two
 * contents touched here, keyed as "<title>(<id>)", so a later test finds no download for them.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.edu.study.commune.AppTestBase;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;
import com.nd.hy.android.edu.study.commune.view.util.SdCardStatus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CourseStudyActivityTest extends AppTestBase {
    private ActivityController<CourseStudyActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        // The keys have the form title followed by the content id in parentheses, the same form
        // used for the download records below.
        for (String key : new String[]{"教学活动的组织(1022)", "教学评价(1023)"}) {
            DataSet.removeDownloadInfo(key);
            DownloaderHelper.mDownloaderHashMap.remove(key);
        }
    }

    private CourseStudyActivity launch(boolean outOfDate) {
        login("zhangsan", "123456");
        StudyCenterForMobile course = new StudyCenterForMobile();
        course.setCourseId(102);
        course.setCourseTitle("课堂教学设计");
        // The outOfDate flag decides whether the course refuses downloads.
        course.setOutOfDate(outOfDate);
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_info", course);
        // The activity is started from the application context, and the controller is then taken
        // from the intent that was started.
        CourseStudyActivity.launch(RuntimeEnvironment.getApplication(), bundle);
        controller = startedActivity(CourseStudyActivity.class);
        CourseStudyActivity a = controller.get();
        waitFor("contents", () -> texts(a).contains("教学评价"));
        return a;
    }

    private static TextView download(CourseStudyActivity a, String content) {
        return (TextView) row(a.getWindow().getDecorView(), content).findViewById(R.id.tv_catalog_resource_download);
    }

    private static int icon(TextView download) {
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the drawable on
        // the right.
        return shadowOf(download.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test // the contents from getCourseInfo, not yet downloaded; an out-of-date course refuses downloads
    public void showsContentsAndRefusesOutOfDateDownloads() {
        CourseStudyActivity a = launch(true);
        assertTrue(texts(a).contains("课堂教学设计\n教学目标的制定\n40\n教学活动的组织\n40\n教学评价\n40"));
        assertEquals(R.drawable.ic_resource_download_noyet_selector, icon(download(a, "教学评价")));
        click(download(a, "教学评价"));
        assertEquals("课程已过期，无法下载", ShadowToast.getTextOfLatestToast());
        // A refused download leaves no download record for the content.
        assertNull(DataSet.getDownloadInfo("教学评价(1023)"));
    }

    @Test // a download fills "<title>(<id>).pcm", ends at status 400 and shows done; pauseAllTasks pauses a running one
    public void downloadsAContentAndPausesAll() throws Exception {
        CourseStudyActivity a = launch(false);
        click(download(a, "教学评价"));
        waitFor("download", () -> icon(download(a, "教学评价")) == R.drawable.ic_resource_download_finish);
        // Status 400 marks a finished download. The file is 16 KiB and named from the same key
        // with a .pcm suffix, in the default cache directory on the SD card.
        assertEquals(400, DataSet.getDownloadInfo("教学评价(1023)").getStatus());
        assertEquals(16 * 1024, new File(SdCardStatus.getDefaulstCacheDirInSdCard(), "教学评价(1023).pcm").length());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // pauseAllTasks is called right after the click, so the second download is paused while it
        // is still running.
        download(a, "教学活动的组织").performClick();
        DownloadController.pauseAllTasks();
        // A real 300 ms sleep gives work running off the main looper time to react. Idling the
        // main looper then runs whatever that work posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Status 300 marks a paused download, shown with the pause icon.
        assertEquals(300, DataSet.getDownloadInfo("教学活动的组织(1022)").getStatus());
        assertEquals(R.drawable.ic_resource_download_pause, icon(download(a, "教学活动的组织")));
        // The paused row's holder, bound again to a content with no download, shows no progress.
        View paused = row(a.getWindow().getDecorView(), "教学活动的组织");
        RecyclerView rows = (RecyclerView) paused.getParent();
        RecyclerView.ViewHolder holder = rows.getChildViewHolder(paused);
        ((RecyclerView.Adapter) rows.getAdapter()).onBindViewHolder(holder, rows.getChildAdapterPosition(row(rows, "教学目标的制定")));
        assertEquals(View.INVISIBLE, holder.itemView.findViewById(R.id.rspb_catalog_resource_progress).getVisibility());
    }
}
