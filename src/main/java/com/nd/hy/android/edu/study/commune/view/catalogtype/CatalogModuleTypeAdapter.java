/*
 * Shows catalog types in a RecyclerView list whose rows toggle a selected flag when clicked. Each
 * bind copies the model's isSelected into the row's selected state. A click flips the flag on the
 * model, refreshes every row, persists the change through CatalogTypeProvider, and posts events
 * that report the change and close the drawer.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.edu.study.commune.R;

import java.util.List;

public class CatalogModuleTypeAdapter extends RecyclerView.Adapter<CatalogModuleTypeAdapter.MyViewHolder> {

    private Context mContext;
    private List<CatalogType> dataList;

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged for the rows to show
     * the new list.
     */
    public void setDataList(List<CatalogType> dataList) {
        this.dataList = dataList;
    }

    public CatalogModuleTypeAdapter(Context context, List<CatalogType> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .grid_view_item_catalog_type, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CatalogType catalogType = dataList.get(position);
        String title = catalogType.getTitle();
        // Captured at bind time, so the click flips the value the row showed, and
        // notifyDataSetChanged then rebinds the row with the new flag.
        final boolean isSelected = catalogType.isSelected();
        if (isSelected) {
            holder.mLlType.setSelected(true);
        } else {
            holder.mLlType.setSelected(false);
        }

        // An empty title shows a fixed placeholder label instead of a blank row.
        holder.tv.setText("".equals(title) ? "未分类" : title);
        holder.mLlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected) {
                    catalogType.setSelected(false);
                } else {
                    catalogType.setSelected(true);
                }
                // Every row is rebound rather than just this one. The provider and the event
                // listeners see the model after its flag has already changed.
                notifyDataSetChanged();
                CatalogTypeProvider.INSTANCE.update(catalogType);
                EventBus.postEvent("catalog_type_changed");
                EventBus.postEvent("close_catalog_type_drawer");
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, or this method and onBindViewHolder throw.
        return dataList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        LinearLayout mLlType;

        public MyViewHolder(View view) {
            super(view);
            this.tv = (TextView) view.findViewById(R.id.tv_type);
            this.mLlType = (LinearLayout) view.findViewById(R.id.ll_type);
        }
    }
}
