package com.nd.hy.android.edu.study.commune.view.study;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commune.data.DataLayerManager;
import com.nd.hy.android.commune.data.common.SchedulerFactory;
import com.nd.hy.android.commune.data.model.StudyProgress;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Uploads one cached StudyProgress row. The row is deleted only once the server took it; on any
 * failure it stays for the next upload.
 */
public class StudyProgressUploadTask {

    private final StudyProgress mStudyProgress;

    public StudyProgressUploadTask(StudyProgress studyProgress) {
        mStudyProgress = studyProgress;
    }

    public void execute() {
        Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                // studyProgress is synchronous and throws on an error entry.
                return Observable.just((Object) DataLayerManager.getDataLayer().getCourseService()
                        .studyProgress(mStudyProgress));
            }
        })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object baseEntry) {
                        mStudyProgress.delete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable);
                    }
                });
    }
}
