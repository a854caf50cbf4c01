package com.fentedex.prescribe.activity;

import com.fentedex.common.base.PlainActivity;

/** 开通图文咨询 (route target, a plain page). */
public class OpenChatActivity extends PlainActivity {
    String idSvs;
    String idService;
    String cdSvs;

    public OpenChatActivity() {
        super("开通图文咨询");
    }
}
