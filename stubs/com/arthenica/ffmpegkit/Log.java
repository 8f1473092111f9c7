// Stand-in for ffmpeg-kit (no longer served): one line of a program's output.
package com.arthenica.ffmpegkit;

public class Log {
    private final long sessionId;
    private final String message;

    Log(long sessionId, String message) {
        this.sessionId = sessionId;
        this.message = message;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getMessage() {
        return message;
    }
}
