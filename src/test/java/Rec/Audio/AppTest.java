package Rec.Audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.SessionState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import speechapi.SpeechApiServer;

/** The app's jobs, from the launcher activity on, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /** The designer scripts' scale on this w411dp-h891dp mdpi page: 1 + 0.3 x ((411 + 891) / (320 + 480) - 1). */
    private static final float SCALE = 1 + 0.3f * ((411 + 891) / 800f - 1);

    private static void assertScaled(View v, int x, int y, int width, int height) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
        assertEquals(Math.round(x * SCALE), lp.x);
        assertEquals(Math.round(y * SCALE), lp.y);
        assertEquals(Math.round(width * SCALE), lp.width);
        assertEquals(Math.round(height * SCALE), lp.height);
    }

    private static writenotes openNotes() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        m._btnwritenote.getObject().performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        return Robolectric.buildActivity(writenotes.class, next).setup().get();
    }

    @Test
    public void mainScreenShowsScaledButtonThatOpensNotes() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        assertScaled(m._btnwritenote.getObject(), 60, 200, 200, 60);
        assertEquals(16 * SCALE, m._btnwritenote.getObject().getTextSize(), 0.01);
        m._btnwritenote.getObject().performClick();
        assertEquals(writenotes.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notesScreenShowsScaledFieldAndButtons() {
        writenotes w = openNotes();
        assertScaled(w._txtnote.getObject(), 10, 10, 300, 380);
        assertScaled(w._btnrecord.getObject(), 10, 400, 140, 60);
        assertScaled(w._btnstop.getObject(), 170, 400, 140, 60);
        assertTrue(w._stt._isrecording == false && w._stt.ba != null);
    }

    @Test
    public void recordDeletesOldFilesAndStartsTheRecorder() throws Exception {
        writenotes w = openNotes();
        File recording = new File(w.getFilesDir(), "myrecordings.wav"), converted = new File(w.getFilesDir(), "converted2.wav");
        Files.write(recording.toPath(), new byte[10]);
        Files.write(converted.toPath(), new byte[10]);
        w._btnrecord.getObject().performClick();
        assertFalse(recording.exists() || converted.exists());
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(w._stt._recorder, "recorder"));
        assertEquals(recording.getPath(), recorder.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals("Recording started...", ShadowToast.getTextOfLatestToast());
        w._btnrecord.getObject().performClick();
        assertEquals("Recording inprogress...", ShadowToast.getTextOfLatestToast());
    }
}
