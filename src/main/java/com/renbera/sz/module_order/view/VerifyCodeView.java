package com.renbera.sz.module_order.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Get code" button of the SMS check: sendVerifyCode() disables it for 60 seconds, counting the
 * seconds down on its face, then offers a new code.
 */
public class VerifyCodeView extends AppCompatTextView {

    private static final long WAIT_MILLIS = 60_000L;
    private CountDownTimer timer;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void sendVerifyCode() {
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(WAIT_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000L) + "秒后重发");
            }

            @Override
            public void onFinish() {
                setText("重新获取");
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
