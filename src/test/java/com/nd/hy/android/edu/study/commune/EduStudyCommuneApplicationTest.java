/*
 * Checks what the application does on start and when connectivity changes, using the application
 * instance that Robolectric creates. Version handling is tested by changing the package's
 * versionCode and calling onCreate again, so each restart sees the values the previous run cached.
 * The network test saves StudyProgress rows, switches the active network and broadcasts
 * CONNECTIVITY_ACTION. It then reads course content to see the uploaded minutes reflected in
 * studyProgress.
 */
package com.nd.hy.android.edu.study.commune;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.activeandroid.query.Select;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.StudyProgress;
import com.nd.hy.android.edu.study.commune.view.util.AppVersionInfoWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EduStudyCommuneApplicationTest extends AppTestBase {
    /**
     * Robolectric creates a new application for each test, so every test starts from a first run.
     */
    private final EduStudyCommuneApplication app = (EduStudyCommuneApplication) RuntimeEnvironment.getApplication();

    // the start sets up the DRM stand-in and caches the version on the first run, disallowing mobile downloads.
    @Test
    public void firstStartSetsUpAndCachesVersion() {
        assertTrue(app.getDrmServerPort() > 0);
        // On a first run the cached code equals the package's version, here 4, and mobile
        // downloads start disallowed.
        assertEquals(4, AppVersionInfoWrapper.INSTANCE.getBeforeVersionCode());
        assertFalse(allowMobile());
    }

    // An update caches the new code without resetting the download choice; a lower code leaves the cache alone.
    @Test
    public void updateAndRegularRunAreToldApart() throws Exception {
        // Mobile download is set to allowed before the update, so the test can see that the update
        // keeps this choice.
        AllowMobileNetDownloadCache.setCheckStatus(true);
        restartWithVersion(5);
        assertEquals(5, AppVersionInfoWrapper.INSTANCE.getBeforeVersionCode());
        assertTrue(allowMobile());
        // Lowering the code to 3 leaves the cached 5 in place.
        restartWithVersion(3);
        assertEquals(5, AppVersionInfoWrapper.INSTANCE.getBeforeVersionCode());
    }

    // a network coming back sends the user's cached study logs, removes them, and leaves other users' rows.
    @Test
    public void returningNetworkUploadsCachedStudyTime() throws Exception {
        login("zhangsan", "123456");
        // zhangsan gets one offline row of 30 minutes and one finished online row; lisi's row must
        // survive the upload.
        progress("zhangsan", 1031, true, 30);
        progress("zhangsan", 1023, false, 0);
        progress("lisi", 1011, true, 10);
        // The network is switched off first, and after the wait both of zhangsan's rows are still
        // present.
        setNetwork(null);
        Thread.sleep(500);
        assertEquals(2, rows("zhangsan"));
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        waitFor("upload", () -> rows("zhangsan") == 0);
        assertEquals(1, rows("lisi"));
        // After the upload, the offline content with 30 minutes reads "50" and the finished
        // content reads "100".
        assertEquals("50", studyProgress(103, 1031));
        assertEquals("100", studyProgress(102, 1023));
    }

    private boolean allowMobile() {
        // The default is true when the key is missing, so false means the app wrote it.
        return app.getSharedPreferences("allow_mobile_net_download", Context.MODE_PRIVATE).getBoolean("check_status", true);
    }

    private void restartWithVersion(int code) throws Exception {
        // Changing the mutable PackageInfo lets the next onCreate see a new versionCode, which
        // mimics an update or a downgrade.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = code;
        app.onCreate();
    }

    private static void progress(String user, long resourceId, boolean offline, int mins) {
        StudyProgress p = new StudyProgress();
        p.setUserName(user);
        p.setResourceId(resourceId);
        p.setOffline(offline);
        // Each row is either offline minutes or a finished mark, never both.
        p.setFinish(!offline);
        p.setStudyMins(mins);
        p.save();
    }

    private static int rows(String user) {
        // Counts a user's pending rows; the upload counts as done once zhangsan's count reaches 0.
        return new Select().from(StudyProgress.class).where("userName = ?", user).count();
    }

    private void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A condition that is already true just idles the main looper once, which delivers the
        // broadcast.
        waitFor("network change", () -> true);
    }

    private static String studyProgress(long courseId, long contentId) {
        List<CourseContent> contents = DataLayerManager.getDataLayer().getCourseService()
                .getCourseInfo(courseId, "").toBlocking().first();
        for (CourseContent c : contents) {
            if (c.getCourseContentId() == contentId) {
                return c.getStudyProgress();
            }
        }
        return null;
    }
}
