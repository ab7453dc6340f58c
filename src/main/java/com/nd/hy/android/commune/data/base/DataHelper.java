/*
 * Singleton holding the one DataInterface callback the data layer uses to reach the UI. It stays
 * null until setDataInterface is called, and DataLayerManager.init resets it to null.
 */
package com.nd.hy.android.commune.data.base;

/**
 * 数据层向界面层回调的入口（例如需要重新登录）
 */
public class DataHelper {

    private static final DataHelper INSTANCE = new DataHelper();

    private DataInterface mDataInterface;

    public static DataHelper getInstance() {
        return INSTANCE;
    }

    public DataInterface getDataInterface() {
        return mDataInterface;
    }

    public void setDataInterface(DataInterface dataInterface) {
        mDataInterface = dataInterface;
    }

    public interface DataInterface {
        /** 服务端提示未登录时调用 */
        void onLoginNeed();
    }
}
