/*
 * Mirrors the notice and plan list answer, three objects deep: noticeAndPlanEntryList holds the
 * total and a noticeAndPlanEntry object, which wraps the noticeAndPlanList array. The total sits
 * at the middle level, beside the entry rather than beside the list. The NoticeAndPlan rows arrive
 * with userName, circleId and type unset, since those columns have no JSON key.
 */
package com.nd.hy.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the notice / plan list answer: one page and the total.
 */
public class NoticeAndPlanEntryMap implements Serializable {

    @JsonProperty("noticeAndPlanEntryList")
    private NoticeAndPlanEntryList noticeAndPlanEntryList;

    public NoticeAndPlanEntryList getNoticeAndPlanEntryList() {
        return noticeAndPlanEntryList;
    }

    public static class NoticeAndPlanEntryList implements Serializable {
        @JsonProperty("noticeAndPlanEntry")
        private NoticeAndPlanEntry noticeAndPlanEntry;
        @JsonProperty("totalCount")
        private int totalCount;

        public NoticeAndPlanEntry getNoticeAndPlanEntry() {
            return noticeAndPlanEntry;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class NoticeAndPlanEntry implements Serializable {
        @JsonProperty("noticeAndPlanList")
        private List<NoticeAndPlan> noticeAndPlanList;

        public List<NoticeAndPlan> getNoticeAndPlanList() {
            return noticeAndPlanList;
        }
    }
}
