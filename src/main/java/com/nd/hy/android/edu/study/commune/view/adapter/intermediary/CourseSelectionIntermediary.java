/*
 * Binds CircleCourse items to rows of a header/footer RecyclerView adapter. getViewHolder inflates
 * a row and caches its views in a CourseViewHolder. populateViewHolder fills the title, the image
 * and a length/teacher line, then picks colours, shading and a selection icon from the required,
 * removable and selected flags. The list is held by reference: setDataList swaps it without
 * redrawing anything, and getItemCount treats a null list as empty.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

/**
 * Course rows for choosing electives by category. Like CourseSelectionModuleIntermediary, but
 * each removable row shows its own course's selection. A row click reports the data position.
 */
public class CourseSelectionIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<CourseSelectionIntermediary.CourseViewHolder> {

    /**
     * The single view type, which getItemViewType returns for every position.
     */
    private static final int TYPE_ITEM = 0;

    private Context mContext;
    private List<CircleCourse> dataList;
    private OnItemClickListener onItemClickListener;

    public CourseSelectionIntermediary(Context context, List<CircleCourse> data) {
        mContext = context;
        dataList = data;
    }

    public void setDataList(List<CircleCourse> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CourseViewHolder getViewHolder(ViewGroup parent, int type) {
        // Inflated with the parent but not attached, so RecyclerView attaches it and the parent's
        // layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_category_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void populateViewHolder(CourseViewHolder holder, final int position) {
        // position indexes dataList directly, and the click listener below reports this same
        // index.
        CircleCourse circleCourse = dataList.get(position);
        holder.mTvCourseName.setText(circleCourse.getTitle());
        if (circleCourse.getCoursePhoto() != null) {
            holder.mIvImage.setImageURI(Uri.parse(circleCourse.getCoursePhoto()));
        }

        // The minutes string, for example "46", starts the formatted line, so its length bounds
        // the coloured span.
        String courseLength = CourseTimeUtils.fomatTime2Minute(circleCourse.getContentLength());
        String courseDetailStr = String.format(mContext.getString(R.string.course_length_teacher_name), courseLength, circleCourse.getTeacherName());
        if (circleCourse.isRequired()) {
            // Required courses: shaded, grey and not selectable.
            holder.mRlContent.setEnabled(false);
            holder.mIvImage.setDrawShadow(true);
            holder.mTvCourseName.setTextColor(mContext.getResources().getColor(R.color.gray_83));
            holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_select);
            holder.mTvCourseDetail.setText(courseDetailStr);
        } else {
            holder.mRlContent.setEnabled(true);
            holder.mIvImage.setDrawShadow(false);
            holder.mTvCourseName.setTextColor(mContext.getResources().getColor(R.color.black));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(courseDetailStr);
            // Colours the characters from 0 to courseLength.length(): for "46", the first two.
            stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 0, courseLength.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvCourseDetail.setText(stringBuilder);
            // Checked before isSelected, so a course that can't be removed shows the can-not-move
            // icon even when it is selected.
            if (!circleCourse.isCanRemoved()) {
                holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_move);
            } else if (circleCourse.isSelected()) {
                holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_select);
            } else {
                holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_not_select);
            }
        }
        // Every row is clickable, so the fragment can explain why a course can't be toggled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still applies; with
                // none set, the click does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Looks up each row view once, when the holder is created, so that binding reuses them.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCourseName;
        BasicDraweeView mIvImage;
        TextView mTvCourseDetail;
        ImageView mIvCourseSelection;
        RelativeLayout mRlContent;

        public CourseViewHolder(View itemView) {
            super(itemView);
            mTvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            mIvImage = (BasicDraweeView) itemView.findViewById(R.id.iv_image);
            mTvCourseDetail = (TextView) itemView.findViewById(R.id.tv_course_detail);
            mIvCourseSelection = (ImageView) itemView.findViewById(R.id.iv_course_selection);
            // ll_content must be a RelativeLayout in list_item_category_course, or this cast
            // fails.
            mRlContent = (RelativeLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
