// Stand-in for jakecustomgesture's OnGestureLockListener (com.jakehan.jakecustomgesture.listener): hears a gesture
// drawn on a GestureLockView. The password is the indices (0-8, row by row) of the dots passed, in order.
package com.jakehan.jakecustomgesture.listener;

public interface OnGestureLockListener {
    /** A finger went down on the view. */
    void onStarted();

    /** A dot was added; the password so far. */
    void onProgress(String progress);

    /** The finger was lifted; the whole password ("" if no dot was passed). */
    void onComplete(String result);
}
