package com.fentedex.prescribe.entity;

/** 历史处方 (no screen reads its fields). */
public class HistoryPrescribeVo {
}
