/*
 * Renders one catalog type per row for a CommonRcvAdapter and makes a clicked row the current
 * type. onBindViews injects the views, onSetViews wires the click, and onUpdateViews runs per
 * position. A click updates CatalogTypeProvider, posts the change event, refreshes the adapter and
 * asks for the drawer to close.
 */
package com.nd.hy.android.edu.study.commune.view.catalogtype;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.edu.study.commune.R;

import java.util.HashMap;
import java.util.Map;

import kale.adapter.AdapterItem;
import kale.adapter.recycler.CommonRcvAdapter;

public class CatalogModuleTypeItem implements AdapterItem<CatalogType>,View.OnClickListener {
    private Map<Integer,View> map=new HashMap<>();
    /**
     * May be null; a click then skips the refresh but still posts both events.
     */
    private CommonRcvAdapter<CatalogType> commonRcvAdapter;

    @InjectView(R.id.ll_type)
    LinearLayout mLlType;
    @InjectView(R.id.tv_type)
    TextView mTvType;

    private Context mContext;
    public CatalogModuleTypeItem(CommonRcvAdapter<CatalogType> commonRcvAdapter){
        this.commonRcvAdapter = commonRcvAdapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.grid_view_item_catalog_type;
    }

    @Override
    public void onBindViews(View view) {
        mContext = view.getContext();
        ButterKnife.inject(this, view);
    }

    @Override
    public void onSetViews() {
        mLlType.setOnClickListener(this);
    }
    /**
     * Replaced on every onUpdateViews, so a click acts on the model last bound to this row.
     */
    private CatalogType currCatalogType;
    @Override
    public void onUpdateViews(CatalogType model, int position) {
        currCatalogType = model;
        // Selection comes from the provider's current id rather than the model's own flag, so only
        // rows whose classifyId matches it are highlighted.
        if (currCatalogType.getClassifyId()== CatalogTypeProvider.INSTANCE.getCurrCatalogId()){
            mLlType.setSelected(true);
        } else {
            mLlType.setSelected(false);
        }
        mTvType.setText(model.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_type:
                // The provider is updated before the refresh, so the rebinds compare against its
                // state after the update.
                CatalogTypeProvider.INSTANCE.update(currCatalogType);
                EventBus.postEvent("catalog_type_changed");
                if (commonRcvAdapter!=null) {
                    commonRcvAdapter.notifyDataSetChanged();
                }
                EventBus.postEvent("close_catalog_type_drawer");
                break;
        }
    }


}
