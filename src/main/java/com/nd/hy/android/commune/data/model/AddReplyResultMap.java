package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The data of the reply answer: the id the server gave the new reply.
 */
public class AddReplyResultMap implements Serializable {

    @JsonProperty("replyResult")
    private ReplyResult replyResult;

    public ReplyResult getReplyResult() {
        return replyResult;
    }

    public static class ReplyResult implements Serializable {
        @JsonProperty("responseId")
        private long responseId;

        public long getResponseId() {
            return responseId;
        }
    }
}
