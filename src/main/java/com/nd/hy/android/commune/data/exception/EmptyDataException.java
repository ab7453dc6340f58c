/*
 * A BizException with code 0 and a fixed no-data message.
 */
package com.nd.hy.android.commune.data.exception;

/**
 * 服务端没有返回数据
 */
public class EmptyDataException extends BizException {

    public EmptyDataException() {
        super(0, "暂无数据");
    }
}
