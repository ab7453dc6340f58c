package com.nd.hy.android.commune.data.model;

/**
 * One row of the study center list: type 0 is a title (data: String), 1 the recent course (data:
 * StudyCenterForMobile), 2 a syllabus (data: MyCircleStatistic).
 */
public class StudyMainList {

    private final int type;
    private final Object data;

    public StudyMainList(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
