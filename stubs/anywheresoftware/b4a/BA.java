// Stand-in for the B4A runtime's BA (no registry serves it): holds a module's subs and raises its events
// on Android's main thread. Only the members that this project calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class BA {
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static Context applicationContext;
    /** Resumable subs waiting for an event: {event, sender filter, sub, BA}. */
    private static final CopyOnWriteArrayList<Object[]> waiting = new CopyOnWriteArrayList<>();

    public final Object target;
    public HashMap<String, Method> htSubs;
    /** The activity or service; a child BA shares its parent's. */
    public Context context;
    public Exception lastException;

    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.target = target;
        this.htSubs = htSubs;
        this.context = parent == null ? applicationContext : parent.context;
    }

    /** The BA of an activity or service module. */
    public BA(Context context, Object target, String className) {
        this(null, target, null, className);
        this.context = context;
        applicationContext = context.getApplicationContext();
        loadHtSubs(target.getClass());
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** A sub of the module, or a Wait For of this BA for that event. */
    public boolean subExists(String sub) {
        String event = sub.toLowerCase(cul);
        for (Object[] w : waiting) if (w[0].equals(event) && w[3] == this) return true;
        return htSubs != null && htSubs.containsKey(event);
    }

    /** Resumes the sub that waits for this event, else runs the target's sub of that name. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        // allowDuringPause is ignored here, so events run even while an activity is paused; the
        // B4A runtime drops such an event unless that flag is true.
        event = event.toLowerCase(cul);
        if (resumeWaiting(this, event, sender, params)) return null;
        try {
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = htSubs == null ? null : htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            senderHolder.set(sender);
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        post(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params), 0);
    }

    public static void post(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    public static void addWaiting(String event, Object sender, ResumableSub rs, BA ba) {
        waiting.add(new Object[]{event.toLowerCase(cul), sender, rs, ba});
    }

    /** With ba null, only a waiter whose sender filter is this very sender matches (a returning sub). */
    public static boolean resumeWaiting(BA ba, String event, Object sender, Object[] params) {
        for (Object[] w : waiting) {
            if (w[0].equals(event) && (ba == null ? w[1] == sender : w[3] == ba && (w[1] == null || w[1] == sender))) {
                waiting.remove(w);
                resume((ResumableSub) w[2], (BA) w[3], params);
                return true;
            }
        }
        return false;
    }

    public static void resume(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public @interface ShortName {
        String value();
    }

    public @interface Version {
        float value();
    }

    public @interface Author {
        String value();
    }
}
