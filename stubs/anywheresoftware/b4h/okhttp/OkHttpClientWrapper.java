// Stand-in for B4A's OkHttp library (no registry serves it), over OkHttp. Only the members that this project calls.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientWrapper {
    private OkHttpClient client;
    private String eventName;

    public void Initialize(String EventName) {
        client = new OkHttpClient();
        eventName = EventName.toLowerCase(BA.cul);
    }

    /**
     * Runs the request on OkHttp's threads, then raises EVENT_responsesuccess(response, taskId), or
     * EVENT_responseerror(response, reason, statusCode, taskId) for a failed connection or an error status.
     */
    public boolean Execute(final BA ba, OkHttpRequest request, final int TaskId) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_responseerror", false,
                        new Object[]{null, e.toString(), -1, TaskId});
            }

            @Override
            public void onResponse(Call call, Response r) throws IOException {
                // The whole body is read into a string here, before any event is raised. In B4A's
                // OkHttpResponse, the event handler reads the body itself, for example through
                // GetAsynchronously.
                OkHttpResponse response = new OkHttpResponse(r.body().string());
                r.close();
                if (r.isSuccessful())
                    ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_responsesuccess", false, new Object[]{response, TaskId});
                else
                    ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_responseerror", false,
                            new Object[]{response, r.code() + " " + r.message() + " " + response.getBody(), r.code(), TaskId});
            }
        });
        return true;
    }

    public static class OkHttpRequest {
        private String url, contentType = "application/octet-stream";
        private byte[] data;

        public void InitializePost2(String URL, byte[] Data) {
            url = URL;
            data = Data;
        }

        public void SetContentType(String ContentType) {
            contentType = ContentType;
        }

        private Request build() {
            return new Request.Builder().url(url).post(RequestBody.create(data, MediaType.parse(contentType))).build();
        }
    }

    public static class OkHttpResponse {
        private final String body;

        private OkHttpResponse(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
