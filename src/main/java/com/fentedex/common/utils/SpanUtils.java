package com.fentedex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.fentedex.common.http.HttpInterface;
import com.fentedex.common.route.moudle.CommonIntent;

/** Styled text: the agreement line of the login page and a centred icon as text. */
public class SpanUtils {
    /** Colour of the agreement links. */
    private static final int LINK_COLOR = Color.parseColor("#4A8EF4");
    /** Codes of the user agreement and the privacy statement pages (HttpInterface.getProtoUrl). */
    private static final String AGREEMENT_CODE = "A003";
    private static final String PRIVACY_CODE = "A004";

    /**
     * Sets "我已阅读并同意" + agreementName + "和" + privacyName on the TextView. Both names are
     * links: a tap opens the user agreement page (A003) or the privacy statement page (A004).
     */
    public static void agreement(final Activity activity, String agreementName, String privacyName, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        appendLink(builder, agreementName, AGREEMENT_CODE);
        builder.append("和");
        appendLink(builder, privacyName, PRIVACY_CODE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /** One space drawn as the drawable, centred on the text line; e.g. an icon as a button's text. */
    public static SpannableStringBuilder getCenterImageSpanBuilder(Context context, int drawableRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        builder.setSpan(new CenterImageSpan(context, drawableRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static void appendLink(SpannableStringBuilder builder, final String name, final String code) {
        int start = builder.length();
        builder.append(name);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonIntent.openBaseWebViewActivity(HttpInterface.getProtoUrl(code), name.replace("《", "").replace("》", ""));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** An image span drawn centred on the line's text rather than on its baseline. */
    private static class CenterImageSpan extends ImageSpan {

        CenterImageSpan(Context context, int drawableRes) {
            super(context, drawableRes);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
