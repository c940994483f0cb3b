/*
 * Toggles the check state of a row when no item click listener is set. It finds the CheckEmp whose
 * name matches the row's SortModel, flips its flag and posts a full redraw to the main thread, and
 * onBindViewHolder then updates the image and the selected names. onClick does not do this work
 * itself: it puts this listener, the view and a join point into a
 * SortCheckToggleClickListenerAjcClosure1 and passes that to ClickFilterHook. The toggle runs in
 * onClick_aroundBody0 when that closure is run.
 */
package com.renbera.sz.pickupcar_tablet.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renbera.sz.baselibs.base.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SortCheckToggleClickListener implements View.OnClickListener {
    final SortAdapter adapter;
    final int position;
    /**
     * Describes the onClick execution. It is built once in the static initializer and shared by
     * every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SortAdapter.java", SortCheckToggleClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.renbera.sz.pickupcar_tablet.adapter.SortCheckToggleClickListener", "android.view.View", "view", "", "void"), 105);
    }

    SortCheckToggleClickListener(SortAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * position is the adapter position captured when the row was bound, and the search stops at
     * the first name match.
     */
    static final void onClick_aroundBody0(SortCheckToggleClickListener self, View view, JoinPoint joinPoint) {
        for(int i = 0; i < self.adapter.ifChecks.size(); ++i) {
            if (self.adapter.ifChecks.get(i).getName().equals(self.adapter.mData.get(self.position).getName())) {
                if (self.adapter.ifChecks.get(i).getIfCheck()) {
                    self.adapter.ifChecks.get(i).setIfCheck(false);
                } else {
                    self.adapter.ifChecks.get(i).setIfCheck(true);
                }

                self.adapter.ifChecks.set(self.position, self.adapter.ifChecks.get(self.position));
                break;
            }
        }

        (new Handler(Looper.getMainLooper())).post(() -> {
            self.adapter.notifyDataSetChanged();
        });
    }

    public void onClick(View view) {
        // the click runs through the ClickFilterHook aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickFilterHook hook = ClickFilterHook.aspectOf();
        Object[] state = new Object[]{this, view, joinPoint};
        hook.clickFilterHook((new SortCheckToggleClickListenerAjcClosure1(state)).linkClosureAndJoinPoint(69648));
    }
}
