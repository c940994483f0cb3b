// Stand-in for SpinKitView (com.github.ybq.android.spinkit): an indeterminate ProgressBar that runs the animated
// drawable it is given (e.g. style.Wave); android:indeterminateTint colours it.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
