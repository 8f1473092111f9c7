// Stand-in for the B4A runtime's keywords (no registry serves it). Only the members that this project calls.
package anywheresoftware.b4a.keywords;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;
import java.nio.file.Files;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    private static ProgressDialog progressDialog;

    public static boolean Not(boolean value) {
        return !value;
    }

    /** Senders given as a wrapper (a resumable sub's) are matched by the object they wrap. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        BA.addWaiting(event, sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender, rs, ba);
    }

    /** Raises "complete" with the value for the sub that waits on rs, once the caller has reached its Wait For. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.post(() -> BA.resumeWaiting(null, "complete", rs, new Object[]{value}), 0);
    }

    /** Raises the sub on the target module's BA: a class instance, or a service module's class. */
    public static void CallSubDelayed2(BA ba, final Object component, final String sub, final Object argument) throws Exception {
        // Here a service module's sub is posted straight to its static processBA, unlike B4A,
        // which starts the service first when it is not running and only then calls the sub.
        final BA target = component instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) component).ba
                : (BA) ((Class<?>) component).getField("processBA").get(null);
        BA.post(() -> target.raiseEvent2(null, true, sub, true, argument), 0);
    }

    public static void StartActivity(BA ba, Class<?> activity) {
        ba.context.startActivity(new Intent(ba.context, activity));
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.context, "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    public static void LogImpl(String logId, String message, int color) {
        android.util.Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return ba.lastException;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) m.getObject().put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Files, named by folder and file name; the app's own folder is its files dir. */
    public static class File {
        public static String getDirInternal() {
            return BA.applicationContext.getFilesDir().getAbsolutePath();
        }

        public static boolean Exists(String dir, String fileName) {
            return new java.io.File(dir, fileName).exists();
        }

        public static boolean Delete(String dir, String fileName) {
            return new java.io.File(dir, fileName).delete();
        }

        public static long Size(String dir, String fileName) {
            return new java.io.File(dir, fileName).length();
        }

        public static byte[] ReadBytes(String dir, String fileName) throws IOException {
            return Files.readAllBytes(new java.io.File(dir, fileName).toPath());
        }

        public static String Combine(String dir, String fileName) {
            return new java.io.File(dir, fileName).toString();
        }
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }
}
