package com.fentedex.common.bean;

import java.util.List;

/**
 * A group of the doctor's memo entries (quick texts for case records and advice).
 */
public class MemoEntity {
    private List<DcomMemoVOSBean> dcomMemoVOS;

    public List<DcomMemoVOSBean> getDcomMemoVOS() {
        return dcomMemoVOS;
    }

    /** One memo entry; travels between screens as JSON. */
    public static class DcomMemoVOSBean {
        private String idMemo;
        private String memoTitle;
        private String memoContent;

        public String getIdMemo() {
            return idMemo;
        }

        public String getMemoTitle() {
            return memoTitle;
        }

        public String getMemoContent() {
            return memoContent;
        }
    }
}
