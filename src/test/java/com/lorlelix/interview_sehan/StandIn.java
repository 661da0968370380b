package com.lorlelix.interview_sehan;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Test-side client of the stand-in for the app's backend (which can't be had): its own control
 * calls under /stub/, which the app never makes, over HTTPS like the app's requests.
 */
public final class StandIn {

    /**
     * Every control call is a POST to this base plus its name.
     */
    private static final String BASE = "https://sehan.interview-app.example/stub/";

    private StandIn() {
    }

    /** Reloads the stand-in's seed state and drops the files uploaded so far. */
    public static void reset() {
        call("reset");
    }

    /** The stand-in's state: users, answersets with their answers by number, games, tendency, waiters, billing, logs, requests. */
    public static JsonObject state() {
        return JsonParser.parseString(call("state")).getAsJsonObject();
    }

    /** The first answerset in the state: the one of a test that starts one interview. */
    public static JsonObject answerset() {
        // Takes the first entry of the map, so it relies on this test having created the only
        // answerset since reset.
        return state().getAsJsonObject("answersets").entrySet().iterator().next().getValue().getAsJsonObject();
    }

    /** The interviewer admits the waiting candidate of this live interview code. */
    public static void admit(String code) {
        call("admit", "code", code);
    }

    /** A token for the interviewer of this name to join the live session. */
    public static String interviewerToken(String session, String name) {
        return JsonParser.parseString(call("token", "session", session, "name", name)).getAsJsonObject().get("token").getAsString();
    }

    /** The school's settings leave out this app colour (e.g. appbtn_title) until the next reset. */
    public static void leaveOutColor(String name) {
        call("leave-out-color", "name", name);
    }

    /** The next n upload requests answer HTTP 500. */
    public static void refuseUploads(int n) {
        call("refuse-upload", "n", String.valueOf(n));
    }

    /** The next n upload requests answer as the server refuses: result 0 with a text. */
    public static void refuseUploadsWithResult0(int n) {
        call("refuse-upload", "n", String.valueOf(n), "result", "0");
    }

    /** The next upload request answers HTTP 500 only after millis: an upload still running meanwhile. */
    public static void refuseUploadAfter(int millis) {
        call("refuse-upload", "n", "1", "ms", String.valueOf(millis));
    }

    /** The next n requests to this path (e.g. /ajax/app.homeworkpost.ajax.php) answer HTTP 500. */
    public static void refuse(String path, int n) {
        // Uses the same control call as the upload refusals, narrowed by path.
        call("refuse-upload", "n", String.valueOf(n), "path", path);
    }

    private static String call(String path, String... nameValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Arguments come in name, value pairs, so an odd count throws at nameValues[i + 1].
            // Only the values are URL-encoded.
            for (int i = 0; i < nameValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            // The 10 s connect and 30 s read limits make a server that doesn't answer fail the
            // test rather than hang it.
            HttpsURLConnection c = (HttpsURLConnection) new URL(BASE + path).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            int code = c.getResponseCode();
            // For 400 and above the body comes from the error stream, so that it can go into the
            // failure message.
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // A refused control call fails the test with the server's text.
            if (code >= 400) throw new IllegalStateException("/stub/" + path + ": " + code + " " + body);
            return body;
        } catch (IOException e) {
            // Wrapped unchecked so tests can call these helpers without declaring IOException.
            throw new IllegalStateException("/stub/" + path, e);
        }
    }
}
