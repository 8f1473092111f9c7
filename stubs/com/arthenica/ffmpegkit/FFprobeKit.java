// Stand-in for ffmpeg-kit (no longer served): runs Debian's ffprobe.
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFprobeKit {
    public static FFprobeSession executeAsync(String command, FFprobeSessionCompleteCallback completeCallback) {
        return new FFprobeSession(FFmpegKitConfig.parseArguments(command), completeCallback);
    }

    public static MediaInformationSession getMediaInformationAsync(String path, MediaInformationSessionCompleteCallback completeCallback) {
        return new MediaInformationSession(path, completeCallback);
    }

    public static List<FFprobeSession> listFFprobeSessions() {
        return FFmpegKitConfig.listSessions(FFprobeSession.class);
    }

    public static List<MediaInformationSession> listMediaInformationSessions() {
        return FFmpegKitConfig.listSessions(MediaInformationSession.class);
    }
}
