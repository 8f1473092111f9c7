// Stand-in for B4A's audio recorder library (no registry serves it), over android.media.MediaRecorder.
// Only the members that this project calls. Under Robolectric the microphone records nothing.
package com.rootsoft.audiorecorder;

import android.media.MediaRecorder;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    public static final int AS_MIC = MediaRecorder.AudioSource.MIC;
    public static final int OF_MPEG_4 = MediaRecorder.OutputFormat.MPEG_4;
    public static final int AE_DEFAULT = MediaRecorder.AudioEncoder.DEFAULT;
    private MediaRecorder recorder;

    public void Initialize(BA ba) {
        recorder = new MediaRecorder();
    }

    public void setAudioSource(int source) {
        recorder.setAudioSource(source);
    }

    public void setOutputFormat(int format) {
        recorder.setOutputFormat(format);
    }

    public void setAudioEncoder(int encoder) {
        recorder.setAudioEncoder(encoder);
    }

    public void setOutputFile(String dir, String fileName) {
        recorder.setOutputFile(new File(dir, fileName).getPath());
    }

    public void prepare() throws IOException {
        recorder.prepare();
    }

    public void start() {
        recorder.start();
    }

    public void stop() {
        recorder.stop();
    }
}
