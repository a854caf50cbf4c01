package com.fentedex.moudle_me.entity;

/**
 * Answer of a wallet endpoint of MeApiService; no screen reads its fields yet.
 */
public class AccountBillSummary {
}
