// Stand-in written for this project: replaces kale CommonAdapter's CommonRcvAdapter.
package kale.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.AdapterItem;

/**
 * RecyclerView adapter whose rows are {@link AdapterItem}s made by {@link #createItem} for each
 * item type ({@link #getItemType}).
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private List<T>            mDataList;
    private final List<Object> mTypes = new ArrayList<>();

    public CommonRcvAdapter(List<T> data) {
        mDataList = data;
    }

    protected abstract AdapterItem<T> createItem(Object type);

    protected Object getItemType(T t) {
        return "";
    }

    /** Replaces the data and redraws the list. */
    public void updateData(List<T> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mDataList.get(position));
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem<T> item = createItem(mTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.onBindViews(view);
        item.onSetViews();
        return new RcvAdapterItem(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        ((AdapterItem<T>) holder.item).onUpdateViews(mDataList.get(position), position);
    }

    /** The view holder that carries a row's AdapterItem. */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {

        final AdapterItem<?> item;

        RcvAdapterItem(View itemView, AdapterItem<?> item) {
            super(itemView);
            this.item = item;
        }
    }
}
