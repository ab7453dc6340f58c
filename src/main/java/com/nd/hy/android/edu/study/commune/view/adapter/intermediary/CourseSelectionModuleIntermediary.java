/*
 * Feeds a header/footer RecyclerView adapter with one row per CircleCourse, showing title, cover
 * image, a detail line of length and teacher, and a selection icon. Required courses are shown
 * disabled and greyed; optional ones get a highlighted length and an icon chosen from whether they
 * can be removed and from the catalog-wide selected state. The click listener has to be set before
 * rows are created, because each holder checks it only once, in its constructor.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CircleCourse;
import com.nd.hy.android.commune.data.utils.CourseTimeUtils;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.BasicDraweeView;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class CourseSelectionModuleIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<CourseSelectionModuleIntermediary.LessonViewHolder> {

    /**
     * The only row type; getItemViewType returns it for every position.
     */
    private static final int TYPE_ITEM = 0;

    private Context mContext;
    private List<CircleCourse> dataList;
    private OnItemClickListener onItemClickListener;
    private CatalogType currCatalogType;

    /**
     * Swapping the list sends no change notification; the owning adapter has to be refreshed for
     * new rows to appear.
     */
    public void setDataList(List<CircleCourse> dataList) {
        this.dataList = dataList;
    }

    public CourseSelectionModuleIntermediary(Context context, List<CircleCourse> data, CatalogType currCatalogType) {
        mContext = context;
        dataList = data;
        this.currCatalogType = currCatalogType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LessonViewHolder getViewHolder(ViewGroup parent, int type) {
        // Inflating with a null parent means the item root's layout_* attributes are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_category_course, null);
        return new LessonViewHolder(view);
    }

    @Override
    public void populateViewHolder(LessonViewHolder holder, int position) {
        CircleCourse circleCourse = dataList.get(position);
        holder.mTvCourseName.setText(circleCourse.getTitle());
        holder.mIvImage.setImageURI(Uri.parse(circleCourse.getCoursePhoto()));

        String courseLength = CourseTimeUtils.fomatTime2Minute(circleCourse.getContentLength());
        // The format resource receives the length first and the teacher name second.
        String courseDetailStr = String.format(mContext.getString(R.string.course_length_teacher_name), courseLength, circleCourse.getTeacherName());
        // Required rows disable the content view and show the plain, uncoloured detail text.
        if (circleCourse.isRequired()) {
            holder.mRlContent.setEnabled(false);
            holder.mIvImage.setDrawShadow(true);
            //当课程为必选项的时候设置为不可点击
            holder.mTvCourseName.setTextColor(mContext.getResources().getColor(R.color.gray_83));
            holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_select);
            holder.mTvCourseDetail.setText(courseDetailStr);
        } else {
            holder.mRlContent.setEnabled(true);
            holder.mIvImage.setDrawShadow(false);
            //课程不是必选项时进行选择操作
            holder.mTvCourseName.setTextColor(mContext.getResources().getColor(R.color.black));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(courseDetailStr);
            // The span covers characters 0 to courseLength.length(), so it colours the length only
            // while the format string starts with it; for a length of "45" it colours the first
            // two characters.
            stringBuilder.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.color_primary)), 0, courseLength.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvCourseDetail.setText(stringBuilder);
            // A course that cannot be removed shows the can't-move icon whatever the selection
            // state is.
            if (!circleCourse.isCanRemoved()) {
                holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_can_not_move);
            } else {
                // The state comes from currCatalogType, not from the course, so every removable
                // row in the catalog shows the same icon; currCatalogType must be non-null here.
                boolean isSelected = currCatalogType.isSelected();
                if (isSelected) {
                    holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_select);
                } else {
                    holder.mIvCourseSelection.setImageResource(R.drawable.ic_course_not_select);
                }
            }
        }


    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data is reachable only through the list given to
        // the constructor or setDataList.
        return null;
    }

    /**
     * Non-static so the constructor can read the outer class's listener.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_course_name)
        TextView mTvCourseName;
        @InjectView(R.id.iv_image)
        BasicDraweeView mIvImage;
        @InjectView(R.id.tv_course_detail)
        TextView mTvCourseDetail;
        @InjectView(R.id.iv_course_selection)
        ImageView mIvCourseSelection;
        @InjectView(R.id.ll_content)
        RelativeLayout mRlContent;

        public LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Holders created before setOnItemClickListener get no click handler; holders that
            // have one read the field at click time, so a later replacement listener is used.
            if (CourseSelectionModuleIntermediary.this.onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
                        // adapter's data change is still pending layout.
                        CourseSelectionModuleIntermediary.this.onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }
    }
}
