// Stand-in for ffmpeg-kit (no longer served): the program's exit code, 255 when cancelled.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
