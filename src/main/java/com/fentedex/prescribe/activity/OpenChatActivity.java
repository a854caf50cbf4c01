package com.fentedex.prescribe.activity;

/** 开通图文咨询 (route target in its plainest form). */
public class OpenChatActivity extends PlainPrescribeActivity {
    String idSvs;
    String idService;
    String cdSvs;

    public OpenChatActivity() {
        super("开通图文咨询");
    }
}
