/*
 * Generic envelope for every API answer, filled by Jackson from the "Code", "Message" and "Data"
 * keys while skipping unknown keys. throwExceptionIfError turns any non-zero code into a
 * BizException carrying that code and message. A missing Code stays 0 and counts as success.
 */
package com.nd.hy.android.commune.data.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.commune.data.exception.BizException;

/**
 * 接口返回的通用数据格式 {"Code": int, "Message": string, "Data": {...}}，Code 为 0 表示成功
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntry<T> {

    @JsonProperty("Code")
    private int code;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Data")
    private T data;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return code != 0;
    }

    /**
     * Code 不为 0 时抛出带错误码和错误信息的 BizException
     */
    public void throwExceptionIfError() {
        if (isError()) {
            throw new BizException(code, message);
        }
    }
}
