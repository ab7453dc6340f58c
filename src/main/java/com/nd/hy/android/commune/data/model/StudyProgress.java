package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * A study log of one course content waiting to be sent to the server: on-line logs tell whether
 * the content was finished, off-line logs how many minutes were studied. Local only (no JSON).
 */
public class StudyProgress extends Model {

    public StudyProgress() {
    }

    @Column(name = "userName")
    private String userName;
    @Column(name = "resourceId")
    private long resourceId;
    @Column(name = "studyMins")
    private int studyMins;
    @Column(name = "isOffline")
    private boolean offline;
    @Column(name = "isFinish")
    private boolean finish;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public int getStudyMins() {
        return studyMins;
    }

    public void setStudyMins(int studyMins) {
        this.studyMins = studyMins;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
