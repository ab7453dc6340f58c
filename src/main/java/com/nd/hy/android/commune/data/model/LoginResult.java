/*
 * Holds the success flag and two messages from a login response, and joins the messages into one
 * text for display.
 */
package com.nd.hy.android.commune.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LoginResult  implements Serializable {

    @JsonProperty("success")
    private boolean success;
    @JsonProperty("message")
    private String message;
    @JsonProperty("alertMessage")
    private String alertMessage;

    /**
     * Appends message, then alertMessage with each <br/> turned into a newline, with no separator
     * between them. For example, "Failed" and "A<br/>B" give "FailedA", a newline, then "B". Two
     * null or empty parts give an empty string.
     */
    public String getHintMessage(){
        StringBuffer sbMsg =new StringBuffer();
            if(!TextUtils.isEmpty(message)){
                sbMsg.append(message);
            }
        if(!TextUtils.isEmpty(alertMessage)){
            String alert = alertMessage.replaceAll("<br/>", "\n");
            sbMsg.append(alert);
        }
        return sbMsg.toString();
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "alertMessage='" + alertMessage + '\'' +
                ", message='" + message + '\'' +
                ", success=" + success +
                '}';
    }
}
