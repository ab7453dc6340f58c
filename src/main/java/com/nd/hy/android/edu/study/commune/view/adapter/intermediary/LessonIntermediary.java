/*
 * Binds StudyCenterForMobile items to rows of a header/footer RecyclerView adapter. getViewHolder
 * inflates a row. populateViewHolder sets the title, a length/teacher line with the length
 * coloured, and a progress bar and percent label that both come from one parsed value. Click and
 * long-click listeners are attached once per holder, in its constructor, and report
 * getAdapterPosition at click time. CourseSelectionIntermediary, by contrast, reports the index
 * captured at binding. setDataList swaps the list reference without redrawing.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.StudyCenterForMobile;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemLongClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

/**
 * Rows of the user's courses: title, length and teacher, study progress. Click and long-click
 * report adapter positions, which include the header rows.
 */
public class LessonIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<LessonIntermediary.LessonViewHolder> {

    /**
     * The single view type, which getItemViewType returns for every position.
     */
    private static final int TYPE_ITEM = 0;

    private Context mContext;
    private List<StudyCenterForMobile> dataList;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public LessonIntermediary(Context context, List<StudyCenterForMobile> data) {
        mContext = context;
        dataList = data;
    }

    public void setDataList(List<StudyCenterForMobile> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public LessonViewHolder getViewHolder(ViewGroup parent, int type) {
        // Inflated with the parent but not attached, so RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_course, parent, false);
        return new LessonViewHolder(view);
    }

    @Override
    public void populateViewHolder(LessonViewHolder holder, int position) {
        // position indexes dataList, while clicks report adapter positions, so the two differ by
        // any header rows in front.
        StudyCenterForMobile course = dataList.get(position);
        holder.mTvCourseName.setText(course.getCourseTitle());

        // For example, "01:00:00" becomes "60", and a blank length becomes "0".
        String courseLength = CourseTimeUtils.fomatTime2Minute(course.getContentLength());
        String courseDetailStr = String.format(mContext.getString(R.string.course_length_teacher_name),
                courseLength, course.getTeacherName());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(courseDetailStr);
        // The text starts with the length, which is coloured.
        stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)),
                0, courseLength.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvCourseDetail.setText(stringBuilder);

        // One value drives both the bar and the label, so "75" shows 75 on each, and unparseable
        // text shows 0 on each.
        int progress = parseProgress(course.getStudyProgress());
        holder.mPbProgress.setProgress(progress);
        holder.mTvPercent.setText(String.format(mContext.getString(R.string.lesson_progress), progress));
    }

    /**
     * Integer.valueOf throws NumberFormatException for null, empty or fractional text, so those
     * cases show 0; there is no range check here, and ProgressBar clamps its progress to its max.
     */
    private static int parseProgress(String studyProgress) {
        try {
            return Integer.valueOf(studyProgress);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCourseName;
        TextView mTvCourseDetail;
        ProgressBar mPbProgress;
        TextView mTvPercent;

        /**
         * Listeners are attached here once per holder rather than on each bind.
         */
        public LessonViewHolder(View itemView) {
            super(itemView);
            mTvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            mTvCourseDetail = (TextView) itemView.findViewById(R.id.tv_course_detail);
            mPbProgress = (ProgressBar) itemView.findViewById(R.id.progressbar);
            mTvPercent = (TextView) itemView.findViewById(R.id.tv_percent);
            // The listeners are read at click time, so they may be set after the holders exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the item is being removed or before
                    // layout, so such a click is dropped rather than reported as -1.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                        // Returning false leaves the long press unhandled; returning true below
                        // consumes it, so no click follows.
                        return false;
                    }
                    onItemLongClickListener.onLongClick(v, getAdapterPosition());
                    return true;
                }
            });
        }
    }
}
