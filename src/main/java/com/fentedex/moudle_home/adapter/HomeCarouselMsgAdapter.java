package com.fentedex.moudle_home.adapter;

import android.view.View;
import android.widget.TextView;

import com.fentedex.common.widget.CarouselMsgView;

/** A line of the home page's message carousel: the message's text. */
public class HomeCarouselMsgAdapter implements CarouselMsgView.CarouselAdapter {
    @Override
    public void convert(View view, Object item) {
        ((TextView) view).setText(String.valueOf(item));
    }
}
