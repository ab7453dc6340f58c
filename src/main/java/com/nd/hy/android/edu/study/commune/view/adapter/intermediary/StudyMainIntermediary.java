/*
 * Supplies the rows of a RecyclerView list through a header/footer adapter. Each StudyMainList
 * entry carries a type and a data object, and the type picks both the layout to inflate and the
 * branch that binds it. Type 0 shows a text header, type 1 a recently studied course with its
 * progress and length, and type 2 a finished activity with used and total counts. Clicks on course
 * and activity rows are posted to the EventBus rather than handled here.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.model.MyCircleStatistic;
import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.model.StudyMainList;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

/**
 * 我的-学习中心
 */
public class StudyMainIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<StudyMainIntermediary.StudyMainViewHolder> {

    /**
     * Indexed by the item type from getItemViewType, so type 0 inflates the header layout, 1 the
     * course layout and 2 the lesson layout; a type outside 0 to 2 would fail the array lookup.
     */
    private static final int[] layoutId = {R.layout.list_item_lesson_title_header, R.layout.list_item_course, R.layout.list_item_lesson};
    private Context                 mContext;
    private List<StudyMainList>     dataList;
    /**
     * Read only when a view holder is constructed, so it must be set before holders are created
     * for them to get the row click.
     */
    private OnItemClickListener     onItemClickListener;

    public StudyMainIntermediary(Context context, List<StudyMainList> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference only; rows change on screen once the owning adapter is notified.
     */
    public void setDataList(List<StudyMainList> list) {
        this.dataList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public StudyMainViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(layoutId[viewType], null);
        return new StudyMainViewHolder(v);
    }

    @Override
    public void populateViewHolder(StudyMainViewHolder holder, int position) {
        // The cast of getData() in each branch assumes the entry's type matches its data class:
        // String for 0, StudyCenterForMobile for 1, MyCircleStatistic for 2.
        switch (getItemViewType(position)) {
            case 0:
                //标题
                String pinnedHeaderStr = (String) dataList.get(position).getData();
                holder.tvPinnedHeader.setText(pinnedHeaderStr);
                break;
            case 1:
                // 最近学习的课程
                final StudyCenterForMobile recentStudyCenter = (StudyCenterForMobile) dataList.get(position).getData();
                holder.sdvCourse.setImageURI(Uri.parse(recentStudyCenter.getCoursePhoto()));
                holder.tvCourseName.setText(recentStudyCenter.getCourseTitle());
                holder.pbCourse.setProgress(Integer.valueOf(recentStudyCenter.getStudyProgress()));
                holder.tvPercent.setText(String.format(AppContextUtil.getString(R.string.study_progress), recentStudyCenter.getStudyProgress()));
                final String courseTime = CourseTimeUtils.fomatTime2Minute(recentStudyCenter.getContentLength());
                String courseDetailStr = String.format(AppContextUtil.getString(R.string.course_length_teacher_name), courseTime, recentStudyCenter.getTeacherName());
                SpannableStringBuilder spannableStr = new SpannableStringBuilder(courseDetailStr);
                ForegroundColorSpan span = new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary));
                // Colors only the first courseTime.length() characters, so the format string must
                // begin with the time argument for the highlight to cover it.
                spannableStr.setSpan(span, 0, courseTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvCourseDetail.setText(spannableStr);
                holder.llCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks for which isFastDoubleClick returns true post nothing, so rapid
                        // repeats yield a single event.
                        if(!FastClickUtils.isFastDoubleClick()) {
                            EventBus.postEvent("clickRecentlyStudy");
                        }
                    }
                });
                break;
            case 2:
                // 最近完成的活动
                final MyCircleStatistic myCircleStatistic = (MyCircleStatistic) dataList.get(position).getData();
                holder.tvLessonName.setText(myCircleStatistic.getSyllabusName());
                // Counts become strings by concatenation so their character length can size the
                // highlight below.
                String time = "" + myCircleStatistic.getUsedCount();
                String totalTime = "" + myCircleStatistic.getTotalCount();
                String syllabusType = myCircleStatistic.getSyllabusType();
                String strLeranedTimes = "";
                // Only the exact type "discuss" picks the _3 text; any other value, null included,
                // uses the _5 text.
                if ("discuss".equals(syllabusType)) {
                    strLeranedTimes = String.format(AppContextUtil.getString(R.string.lesson_learned_time_3), time, totalTime);
                } else {
                    strLeranedTimes = String.format(AppContextUtil.getString(R.string.lesson_learned_time_5), time, totalTime);
                }
                SpannableStringBuilder lessonLearnedStr = new SpannableStringBuilder(strLeranedTimes);
                ForegroundColorSpan lessonLearnedSpan = new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary));
                // The highlight spans the used count's digits plus three more characters: a used
                // count of 12 gives "12", length 2, so the first five characters are colored.
                lessonLearnedStr.setSpan(lessonLearnedSpan, 0, time.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvTimeLearned.setText(lessonLearnedStr);
                holder.rlLesson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity record itself travels with the event, so the receiver gets
                        // the whole statistic, while the course row's event has no payload.
                        EventBus.postEvent("clickLesson", myCircleStatistic);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ((StudyMainList) getItem(position)).getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound or fetched while it is null.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    class StudyMainViewHolder extends RecyclerView.ViewHolder {

        @Optional
        @InjectView(R.id.tv_study_main_pinned_header)
        TextView        tvPinnedHeader;
        @Optional
        @InjectView(R.id.iv_image)
        BasicDraweeView sdvCourse;
        @Optional
        @InjectView(R.id.tv_course_name)
        TextView        tvCourseName;
        @Optional
        @InjectView(R.id.tv_percent)
        TextView        tvPercent;
        @Optional
        @InjectView(R.id.tv_course_detail)
        TextView        tvCourseDetail;
        @Optional
        @InjectView(R.id.progressbar)
        ProgressBar     pbCourse;
        @Optional
        @InjectView(R.id.ll_content)
        LinearLayout    llCourse;
        @Optional
        @InjectView(R.id.rl_lesson)
        RelativeLayout  rlLesson;
        @Optional
        @InjectView(R.id.tv_time_learned)
        TextView        tvTimeLearned;
        @Optional
        @InjectView(R.id.tv_lesson_name)
        TextView        tvLessonName;

        public StudyMainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The row-wide click listener is attached once per holder here, on top of the inner
            // views' listeners set during binding.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, getAdapterPosition()));
            }
        }
    }
}
