package com.renbera.sz.baselibs.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Around advice for every click handler: the click runs unless the same click (same handler,
 * same listener, same view) ran less than FILTER_TIMEM ms before, which drops double taps.
 */
@Aspect
public class ClickFilterHook {

    private static final ClickFilterHook INSTANCE = new ClickFilterHook();

    /** Time of the last click that ran. */
    private long sLastclick = 0L;

    /** Shortest gap in ms between two runs of the same click. */
    private long FILTER_TIMEM = 500L;

    /** Identifies the last click that ran. */
    private int lastClickKey = 0;

    public static ClickFilterHook aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public void clickFilterHook(ProceedingJoinPoint joinPoint) {
        long now = System.currentTimeMillis();
        int key = clickKey(joinPoint);
        if (key == lastClickKey && now - sLastclick < FILTER_TIMEM) {
            return;
        }
        lastClickKey = key;
        sLastclick = now;
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    private static int clickKey(JoinPoint joinPoint) {
        int key = System.identityHashCode(joinPoint.getStaticPart());
        key = 31 * key + System.identityHashCode(joinPoint.getThis());
        for (Object arg : joinPoint.getArgs()) {
            key = 31 * key + System.identityHashCode(arg);
        }
        return key;
    }

    public static long ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick(ClickFilterHook hook) {
        return hook.sLastclick;
    }

    public static void ajc$inlineAccessFieldSet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$sLastclick(ClickFilterHook hook, long value) {
        hook.sLastclick = value;
    }

    public static long ajc$inlineAccessFieldGet$com_renbera_sz_baselibs_base_ClickFilterHook$com_renbera_sz_baselibs_base_ClickFilterHook$FILTER_TIMEM(ClickFilterHook hook) {
        return hook.FILTER_TIMEM;
    }
}
