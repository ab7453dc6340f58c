/*
 * Binds course-content rows showing duration, title, a three-level study-progress icon and a
 * download control whose look follows the download record stored under the key "title(id)".
 * Tapping the download control posts an EventBus event: a bare out-of-date event when the list was
 * built as out of date, otherwise an event carrying the row's content. Binding a finished record
 * whose file is gone removes that key from the downloader map and from DataSet, so rendering
 * changes shared download state.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.bokecc.sdk.mobile.download.Downloader;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.model.CourseContent;
import com.nd.hy.android.commune.data.model.DownloadInfo;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.drm.util.DataSet;
import com.nd.hy.android.edu.study.commune.view.drm.util.DownloaderHelper;
import com.nd.hy.android.edu.study.commune.view.drm.util.MediaUtil;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.widget.DownloadProgressBar;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class CourseStudyIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<CourseStudyIntermediary.ViewHolder> {

    private List<CourseContent> mDatas;
    /**
     * Fixed at construction; it decides which event a download tap posts.
     */
    private boolean isOutOfDate;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public CourseStudyIntermediary(Context context, List<CourseContent> data, boolean isOutOfDate) {
        mDatas = data;
        this.isOutOfDate = isOutOfDate;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_study_res, null);
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        final CourseContent courseContent = mDatas.get(position);
        String length = courseContent.getLength();
        if (null != length) {
            // The regex escapes the dot so it splits on a literal period; "12.5" shows as "12".
            String[] split = length.split("\\.");
            if (split[0] != null) {
                viewHolder.tvLength.setText(split[0]);
            } else {
                viewHolder.tvLength.setText(length);
            }
        }
        viewHolder.tvTitle.setText(courseContent.getContentTitle());
        // Level mapping: 0 gives level 1, exactly 100 gives level 3, anything else (such as 45)
        // gives level 2.
        int progress = Integer.valueOf(courseContent.getStudyProgress());
        //学习状态进度样式
        if (0 == progress) {
            viewHolder.ivProgress.setImageLevel(1);
        } else if (100 == progress) {
            viewHolder.ivProgress.setImageLevel(3);
        } else {
            viewHolder.ivProgress.setImageLevel(2);
        }

        //下载
        viewHolder.tvDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fast-click guard drops rapid repeat taps so one tap posts a single event.
                if (!FastClickUtils.isFastDoubleClick()) {
                    if (isOutOfDate) {
                        EventBus.postEvent("download_out_of_date");
                    } else {
                        EventBus.postEvent("download_image_click", courseContent);
                    }
                }
            }
        });


        //资源下载进度样式
        String key = courseContent.getContentTitle() + "(" + courseContent.getCourseContentId() + ")";
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(key);

        if (downloadInfo == null) {
            // A content with no download record hides the progress bar and shows the not-yet icon.
            viewHolder.pbDownload.setVisibility(View.INVISIBLE);
            viewHolder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_noyet_selector, 0);
        } else {
            // Status 400 shows the finished icon only when the file exists. Otherwise both map
            // entries for the key are removed and the row shows the not-yet-downloaded icon.
            if (downloadInfo.getStatus() == Downloader.FINISH) {
                // 检查文件是否存在
                if (MediaUtil.isFileExist(key, DownloaderHelper.SUFFIX)) {
                    // 已经成功
                    viewHolder.pbDownload.setVisibility(View.INVISIBLE);
                    viewHolder.tvDownload.setVisibility(View.VISIBLE);
                    viewHolder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_finish, 0);
                } else {
                    // 删除字典
                    DownloaderHelper.mDownloaderHashMap.remove(key);
                    DataSet.removeDownloadInfo(key);
                    viewHolder.pbDownload.setVisibility(View.INVISIBLE);
                    viewHolder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_noyet_selector, 0);
                }
            } else if (downloadInfo.getStatus() == Downloader.PAUSE
                    || downloadInfo.getStatus() == Downloader.WAIT) {
                viewHolder.pbDownload.setVisibility(View.VISIBLE);
                viewHolder.tvDownload.setVisibility(View.VISIBLE);
                // 更新进度
                viewHolder.pbDownload.setPerCent(downloadInfo.getProgress());
                viewHolder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_pause, 0);
            } else if (downloadInfo.getStatus() == Downloader.DOWNLOAD) {
                // 正在下载,则显示进度
                viewHolder.pbDownload.setVisibility(View.VISIBLE);
                viewHolder.tvDownload.setVisibility(View.VISIBLE);
                // 更新进度
                viewHolder.pbDownload.setPerCent(downloadInfo.getProgress());
                viewHolder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_downloading, 0);
            } else {
                // 其余状态隐藏
                viewHolder.pbDownload.setVisibility(View.INVISIBLE);
                viewHolder.tvDownload.setVisibility(View.VISIBLE);
                viewHolder.tvDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_error, 0);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, whereas getItem dereferences mDatas directly.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Sends no change notification; the caller has to refresh the adapter.
     */
    public void setDatas(List<CourseContent> datas) {
        mDatas = datas;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_catalog_cost)
        TextView tvLength;
        @InjectView(R.id.tv_catalog_title)
        TextView tvTitle;
        @InjectView(R.id.iv_catalog_progress)
        ImageView ivProgress;
        @InjectView(R.id.rspb_catalog_resource_progress)
        DownloadProgressBar pbDownload;
        @InjectView(R.id.tv_catalog_resource_download)
        TextView tvDownload;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Checked once at construction: holders built before setOnItemClickListener stay
            // without a click handler.
            if (null != onItemClickListener)
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
        }
    }

}
