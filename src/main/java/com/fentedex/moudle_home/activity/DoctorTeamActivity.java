/*
 * Hands only its title to PlainActivity's constructor, which builds the page from it.
 */
package com.fentedex.moudle_home.activity;

import com.fentedex.common.base.PlainActivity;

/**
 * 医生团队 (route /moudle_home/profile/DoctorTeamActivity), a plain page.
 */
public class DoctorTeamActivity extends PlainActivity {
    String idOrg;
    String docOrgList;

    public DoctorTeamActivity() {
        super("医生团队");
    }
}
