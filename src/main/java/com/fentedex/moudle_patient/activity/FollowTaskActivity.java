package com.fentedex.moudle_patient.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 随访任务 (route /moudle_patient/profile/FollowTaskActivity), a plain page.
 */
public class FollowTaskActivity extends PlainActivity {
    public FollowTaskActivity() {
        super("随访任务");
    }
}
