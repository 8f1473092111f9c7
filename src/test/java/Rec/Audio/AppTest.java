/*
 * Robolectric tests that drive the app the way a user would: they open main, click through to
 * writenotes, check the scaled layout, then record and stop against a local speech server. After
 * Record, the test writes the audio file itself by running espeak-ng or ffmpeg as child processes.
 * stopAndAwaitToast lets that real-time work finish while it advances the main looper. Each test
 * reads the outcome from the latest toast.
 */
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

    /**
     * Layout values are designer units times SCALE, rounded. SCALE = 1 + 0.3 × (1302 / 800 − 1) =
     * 1.18825, so x 60 becomes round(71.295) = 71 and width 200 becomes round(237.65) = 238.
     */
    private static void assertScaled(View v, int x, int y, int width, int height) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
        assertEquals(Math.round(x * SCALE), lp.x);
        assertEquals(Math.round(y * SCALE), lp.y);
        assertEquals(Math.round(width * SCALE), lp.width);
        assertEquals(Math.round(height * SCALE), lp.height);
    }

    /**
     * Clicking the button only records a started intent here, so the intent is taken from main's
     * shadow and used to build writenotes by hand.
     */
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
        // A text size of 16 scales to about 19.01, checked within 0.01.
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
        // The manager keeps its files in the activity's files dir.
        assertEquals(w.getFilesDir().getPath(), w._stt._dirpath);
        assertFalse(w._stt._isrecording);
    }

    @Test
    public void recordDeletesOldFilesAndStartsTheRecorder() throws Exception {
        writenotes w = openNotes();
        // Both stale files have to be gone after Record, so no take reuses an earlier recording or
        // conversion.
        File recording = new File(w.getFilesDir(), "myrecordings.wav"), converted = new File(w.getFilesDir(), "converted2.wav");
        Files.write(recording.toPath(), new byte[10]);
        Files.write(converted.toPath(), new byte[10]);
        w._btnrecord.getObject().performClick();
        assertFalse(recording.exists() || converted.exists());
        // Reads the MediaRecorder held in the manager's recorder wrapper by reflection, so its
        // shadow can report the output path and state.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(w._stt._recorder, "recorder"));
        assertEquals(recording.getPath(), recorder.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals("Recording started...", ShadowToast.getTextOfLatestToast());
        // A second Record while recording is answered with the in-progress toast.
        w._btnrecord.getObject().performClick();
        assertEquals("Recording inprogress...", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs an external tool with its output thrown away and fails unless it exits with 0, so
     * espeak-ng and ffmpeg must be on the PATH.
     */
    private static void run(String... command) throws Exception {
        assertEquals(0, new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start().waitFor());
    }

    /** Lets ffmpeg and the request run in real time while the main looper's clock runs ahead, until the toast that ends StopSTT. */
    private static String stopAndAwaitToast(writenotes w) throws Exception {
        w._btnstop.getObject().performClick();
        // Up to 600 rounds. Each round moves the looper clock 600 ms ahead and runs what is due,
        // then sleeps 100 ms of real time for threads outside the looper, which gives about a
        // minute of wall time. The loop returns the first toast that differs from "Recording
        // stopped.".
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            if (!"Recording stopped.".equals(ShadowToast.getTextOfLatestToast())) return ShadowToast.getTextOfLatestToast();
            Thread.sleep(100);
        }
        fail("StopSTT did not end");
        return null;
    }

    @Test
    public void stopTranscribesTheRecordingIntoTheNote() throws Exception {
        // Port 0 lets the system pick a free port, and the manager's URL is pointed at that port
        // before Record.
        HttpServer server = SpeechApiServer.start(0);
        try {
            writenotes w = openNotes();
            w._stt._apiurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/speech:recognize";
            w._btnrecord.getObject().performClick();
            // espeak-ng writes speech into the very file the recorder was given, so the transcript
            // comes from known words.
            run("espeak-ng", "-s", "140", "-w", new File(w.getFilesDir(), "myrecordings.wav").getPath(), "one two three four five");
            assertEquals("Transcript pasted.", stopAndAwaitToast(w));
            // The note text is the failure message, so a wrong transcript shows up in the report.
            assertTrue(w._txtnote.getObject().getText().toString(), w._txtnote.getObject().getText().toString().contains("three"));
            // converted2.wav is the conversion's output and must hold more than a header.
            assertTrue(new File(w.getFilesDir(), "converted2.wav").length() > 1000);
            // The progress dialog must be closed once StopSTT ends.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void eachFailureOfStopHasItsOwnMessage() throws Exception {
        HttpServer server = SpeechApiServer.start(0);
        writenotes w = openNotes();
        File recording = new File(w.getFilesDir(), "myrecordings.wav");
        w._stt._apiurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/speech:recognize";
        // The steps set up one failure each, in order: Stop with no Record, Record with no file,
        // 1000 bytes, 2000 non-audio bytes, two seconds of silence, and finally speech with the
        // server down.
        assertEquals("Recording was not started.", stopAndAwaitToast(w));
        w._btnrecord.getObject().performClick();
        // Record deleted the old file and nothing wrote a new one.
        assertEquals("Recorded file NOT found!", stopAndAwaitToast(w));
        w._btnrecord.getObject().performClick();
        Files.write(recording.toPath(), new byte[1000]);
        // 1000 bytes counts as too short, while the 2000 bytes below pass that check and reach the
        // conversion.
        assertEquals("Recording too short or silent.", stopAndAwaitToast(w));
        w._btnrecord.getObject().performClick();
        Files.write(recording.toPath(), new byte[2000]);
        // 2000 zero bytes are not audio ffmpeg can read, so the conversion fails.
        assertEquals("Conversion failed.", stopAndAwaitToast(w));
        w._btnrecord.getObject().performClick();
        // anullsrc gives 2 s of mono silence at 16 kHz, which converts but yields no transcript.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "anullsrc=r=16000:cl=mono", "-t", "2", "-f", "wav", recording.getPath());
        assertEquals("No speech recognized.", stopAndAwaitToast(w));
        // With the server stopped the request fails; the user still sees "No speech recognized."
        // while the reason goes to the log as "STT Error: ".
        server.stop(0);
        w._btnrecord.getObject().performClick();
        run("espeak-ng", "-w", recording.getPath(), "hello");
        assertEquals("No speech recognized.", stopAndAwaitToast(w));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("STT Error: ")));
        // None of the failures wrote into the note.
        assertEquals("", w._txtnote.getObject().getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
