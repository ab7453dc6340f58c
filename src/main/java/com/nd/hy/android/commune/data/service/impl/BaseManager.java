/*
 * Base of the service implementations, giving each of them the client interface.
 */
package com.nd.hy.android.commune.data.service.impl;

import com.nd.hy.android.commune.data.base.AppRequestService;
import com.nd.hy.android.commune.data.protocol.ClientApi;

/**
 * 各服务实现的基类
 */
public class BaseManager {

    /** Retrofit RestAdapter 创建的接口（见 AppRequestService.init） */
    public ClientApi getApi() {
        // Fetched from AppRequestService on every call rather than kept in a field.
        return AppRequestService.getClientApi();
    }
}
