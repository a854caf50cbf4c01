package com.fentedex.common.bean;

/**
 * A group of the doctor's memo entries (quick texts for case records and advice).
 */
public class MemoEntity {

    /** One memo entry; travels between screens as JSON. */
    public static class DcomMemoVOSBean {
    }
}
