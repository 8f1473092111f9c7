// Stand-in for the cloud speech-to-text API that the app posts to (POST /v1/speech:recognize), which can't be
// reached here: it recognizes the posted LINEAR16 WAV with Debian's pocketsphinx and its en-us model.
package speechapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Transcribes the posted audio with pocketsphinx on the loopback address. Unlike the Cloud
 * Speech-to-Text API, it ignores the request's config (encoding, sample rate, language) and any
 * API key. It reads only audio.content, never audio.uri, and it accepts only WAV data with a RIFF
 * header.
 */
public class SpeechApiServer {

    /** Serves on this machine's loopback address; port 0 takes any free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/speech:recognize", SpeechApiServer::recognize);
        server.start();
        return server;
    }

    /** Answers the first transcript, {} when nothing is heard, or 400 for a body it can't read. */
    private static void recognize(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String content = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8))
                    .getJSONObject("audio").getString("content");
            String transcript = pocketsphinx(Base64.getDecoder().decode(content));
            answer = transcript.isEmpty() ? "{}" : new JSONObject().put("results", new JSONArray().put(new JSONObject()
                    .put("alternatives", new JSONArray().put(new JSONObject().put("transcript", transcript))))).toString();
        } catch (Exception e) {
            status = 400;
            answer = "{\"error\":{\"code\":400,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}}";
        }
        byte[] body = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String pocketsphinx(byte[] wav) throws IOException, InterruptedException {
        if (wav.length < 44 || !new String(wav, 0, 4, UTF_8).equals("RIFF")) throw new IOException("the audio is not a WAV file");
        Path file = Files.createTempFile("speech", ".wav");
        try {
            Files.write(file, wav);
            Process p = new ProcessBuilder("pocketsphinx_continuous", "-infile", file.toString(), "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), UTF_8).trim().replaceAll("\\s+", " ");
            if (p.waitFor() != 0) throw new IOException("pocketsphinx could not read the audio");
            return text;
        } finally {
            Files.delete(file);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/speech:recognize");
    }
}
