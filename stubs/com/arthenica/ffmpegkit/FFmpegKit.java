// Stand-in for ffmpeg-kit (no longer served): runs Debian's ffmpeg.
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFmpegKit {
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback);
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        return new FFmpegSession(arguments, completeCallback);
    }

    public static void cancel() {
        // This reaches only the sessions still kept in the history, while ffmpeg-kit's cancel()
        // stops every running ffmpeg session.
        for (FFmpegSession session : listSessions()) session.cancel();
    }

    public static void cancel(long sessionId) {
        for (FFmpegSession session : listSessions()) if (session.getSessionId() == sessionId) session.cancel();
    }

    public static List<FFmpegSession> listSessions() {
        return FFmpegKitConfig.listSessions(FFmpegSession.class);
    }
}
