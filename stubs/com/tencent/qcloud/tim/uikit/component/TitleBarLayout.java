package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for Tencent TUIKit (not served): chat title bar built in code: a back arrow and the title. */
public class TitleBarLayout extends LinearLayout {
    private final TextView title;

    public TitleBarLayout(final Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("<");
        back.setPadding(24, 16, 24, 16);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        title = new TextView(context);
        addView(back);
        addView(title);
    }

    /**
     * There is one title here, while TUIKit's setTitle also takes a POSITION that picks its left,
     * middle or right text.
     */
    public void setTitle(String text) {
        title.setText(text);
    }
}
