/*
 * Unchecked exception carrying a code beside its message; the no-argument and message-only
 * constructors both set code 0, the value used for network and load failures.
 */
package com.nd.hy.android.commune.data.exception;

/**
 * 业务异常：服务端返回的非零 Code，或网络/加载失败（code 为 0）
 */
public class BizException extends RuntimeException {

    private int code;

    public BizException() {
        this(0, "加载失败，请重试");
    }

    public BizException(String message) {
        this(0, message);
    }

    public BizException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * 0 表示网络错误或未给出错误码，其它值为服务端返回的错误码
     */
    public int getCode() {
        return code;
    }
}
