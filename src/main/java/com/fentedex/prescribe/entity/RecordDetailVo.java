package com.fentedex.prescribe.entity;

/** 电子病历详情 (no screen reads its fields). */
public class RecordDetailVo {
}
