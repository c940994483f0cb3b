/*
 * Forwards a row click to the adapter's registered OnItemClickListener, together with the holder's
 * item view and the position captured at bind time. onClick puts this listener, the view and a
 * join point into a SortItemClickListenerAjcClosure1 and hands that to ClickFilterHook. The
 * forwarding happens in onClick_aroundBody0 when the closure is run.
 */
package com.renbera.sz.pickupcar_tablet.adapter;

import android.view.View;

import com.renbera.sz.baselibs.base.ClickFilterHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SortItemClickListener implements View.OnClickListener {
    final SortAdapter adapter;
    final SortAdapter.ViewHolder holder;
    final int position;
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("SortAdapter.java", SortItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.renbera.sz.pickupcar_tablet.adapter.SortItemClickListener", "android.view.View", "v", "", "void"), 62);
    }

    SortItemClickListener(SortAdapter adapter, SortAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    static final void onClick_aroundBody0(SortItemClickListener self, View view, JoinPoint joinPoint) {
        // mOnItemClickListener is read at click time, so whichever listener is registered at that
        // moment gets the click.
        self.adapter.mOnItemClickListener.onItemClick(self.holder.itemView, self.position);
    }

    public  void onClick(View view) {
        // the click runs through the ClickFilterHook aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickFilterHook hook = ClickFilterHook.aspectOf();
        Object[] state = new Object[]{this, view, joinPoint};
        hook.clickFilterHook((new SortItemClickListenerAjcClosure1(state)).linkClosureAndJoinPoint(69648));
    }
}
