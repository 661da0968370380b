/*
 * Part of the stand-in for the app's backend, which can't be had: an HTTPS server on 127.0.0.1:443
 * (JDK HttpsServer, key store stubs/server/server.p12). It routes by path only and answers on any
 * Host: the app's POSTs (StubApi), the pages, audio, images and uploaded files it serves (GET with
 * Range, HEAD), and its own control calls under /stub/ for tests and runs.
 */
package com.lorlelix.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    static final File DIR = new File("stubs/server");
    static final File FILES = new File(DIR, "files");
    static final File UPLOADS = new File("target/stub-server");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private static HttpsServer server;
    private static volatile StubState state;

    static final class Part {
        String filename;
        byte[] data;
    }

    /** One request: its query, form or multipart text fields in params, and its file parts in files. */
    static final class Request {
        String method;
        String path;
        String host;
        String remote;
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
    }

    private StubServer() {
    }

    /** Starts the server unless this JVM already has it. */
    public static synchronized void startOnce() throws Exception {
        if (server != null) return;
        final Exception[] failure = new Exception[1];
        // Started from a daemon thread, so the server's own threads don't keep the JVM alive.
        Thread starter = new Thread(() -> {
            try {
                start();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failure[0] != null) throw failure[0];
    }

    private static void start() throws Exception {
        state = StubState.load(new File(DIR, "seed.json"));
        clearUploads();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // Robolectric later puts Conscrypt first among this JVM's security providers, and Conscrypt
        // can't set up some of the curves JSSE lists; JSSE's tables are built now, before that.
        tls.createSSLEngine();
        HttpsServer s;
        try {
            s = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443), 50);
        } catch (BindException e) {
            throw new IllegalStateException("127.0.0.1:443 is taken, perhaps by another test JVM's stand-in", e);
        }
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.createContext("/", StubServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    private static void clearUploads() {
        delete(UPLOADS);
        UPLOADS.mkdirs();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Request r = read(ex);
            if (r.path.startsWith("/stub/")) {
                control(ex, r);
            } else if (r.method.equals("POST")) {
                JsonObject answer = null;
                int refusedAfter = -1; // ms before a refused request's answer; -1 when it is answered
                boolean result0 = false;
                synchronized (state) {
                    state.requests.add("POST " + r.host + r.path);
                    if (r.path.startsWith(state.refusePath) && state.refuseUploads > 0) {
                        state.refuseUploads--;
                        refusedAfter = state.refuseAfterMillis;
                        result0 = state.refuseAsResult0;
                    } else {
                        answer = StubApi.answer(state, r);
                    }
                }
                if (refusedAfter >= 0) {
                    Thread.sleep(refusedAfter); // outside the lock: a slow upload holds up nothing else
                    if (result0) {
                        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(StubApi.fail("refused by /stub/refuse-upload")).getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 500, "text/plain; charset=utf-8", "refused by /stub/refuse-upload".getBytes(StandardCharsets.UTF_8));
                    }
                } else if (answer == null) {
                    send(ex, 404, "application/json; charset=utf-8", GSON.toJson(StubApi.fail("not found: " + r.path)).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else if (r.method.equals("GET") || r.method.equals("HEAD")) {
                synchronized (state) {
                    state.requests.add(r.method + " " + r.host + r.path);
                    if (r.method.equals("GET") && r.path.startsWith("/interview3/game/")) StubApi.aiGamePage(state, r);
                }
                serveFile(ex, r);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The stand-in's own calls: reset, state, admit a waiting candidate, an interviewer's live token, leave out an app colour, refuse the next uploads. */
    private static void control(HttpExchange ex, Request r) throws Exception {
        JsonObject o = StubApi.ok();
        synchronized (state) {
            switch (r.path) {
                case "/stub/reset":
                    state = StubState.load(new File(DIR, "seed.json"));
                    clearUploads();
                    break;
                case "/stub/state":
                    send(ex, 200, "application/json; charset=utf-8", PRETTY.toJson(state).getBytes(StandardCharsets.UTF_8));
                    return;
                case "/stub/admit": {
                    String roomseq = r.params.get("roomseq");
                    String userseq = r.params.get("userseq");
                    if (r.params.get("code") != null) {
                        for (StubState.User u : state.users.values()) {
                            if (u.code.equals(r.params.get("code")) && state.homework(u.homeworkseq).has("live")) {
                                userseq = u.userseq;
                                roomseq = StubState.str(state.homework(u.homeworkseq).getAsJsonObject("live"), "roomseq");
                            }
                        }
                    }
                    StubState.Waiter w = state.waiter(String.valueOf(roomseq), String.valueOf(userseq));
                    if (w == null) {
                        o = StubApi.fail("no waiter " + userseq + " in room " + roomseq);
                    } else {
                        w.allowed = true;
                    }
                    break;
                }
                case "/stub/token":
                    // an interviewer's token for a live session, naming them
                    o.addProperty("token", StubApi.token(r.params.get("session"), "", r.params.get("name")));
                    break;
                case "/stub/leave-out-color":
                    // the settings of the school at this host leave out one app colour
                    state.school(r.host.split("\\.")[0]).getAsJsonObject("appcolors").remove(r.params.get("name"));
                    break;
                case "/stub/refuse-upload":
                    // the next n requests (default 1) to path (default the upload) answer HTTP 500, or result 0
                    // with result=0, after ms milliseconds (default 0)
                    state.refuseUploads = r.params.get("n") == null ? 1 : StubApi.num(r.params.get("n"));
                    state.refusePath = r.params.get("path") == null ? "/ajax/app.uploadinterview2" : r.params.get("path");
                    state.refuseAsResult0 = "0".equals(r.params.get("result"));
                    state.refuseAfterMillis = r.params.get("ms") == null ? 0 : StubApi.num(r.params.get("ms"));
                    o.addProperty("refuseUploads", state.refuseUploads);
                    break;
                default:
                    o = StubApi.fail("not found: " + r.path);
            }
        }
        send(ex, o.get("result").getAsString().equals("1") ? 200 : 404, "application/json; charset=utf-8",
                GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1), r.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        }
        return r;
    }

    private static void form(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first boundary has no CRLF before it; each later one follows its part's data.
        int first = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        int start = first < 0 ? -1 : first + delimiter.length - 2;
        while (start >= 0) {
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line.substring(line.indexOf(':') + 1).trim();
            }
            Matcher name = NAME.matcher(disposition);
            if (name.find()) {
                byte[] data = new byte[next - headerEnd - 4];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                Matcher filename = FILENAME.matcher(disposition);
                if (filename.find()) {
                    Part part = new Part();
                    part.filename = filename.group(1);
                    part.data = data;
                    r.files.put(name.group(1), part);
                } else {
                    r.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next + delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, body.length == 0 || head ? -1 : body.length);
        if (body.length > 0 && !head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "html":
                return "text/html; charset=utf-8";
            case "mp3":
                return "audio/mpeg";
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "mp4":
                return "video/mp4";
            case "mov":
                return "video/quicktime";
            case "wav":
                return "audio/wav";
            case "flac":
                return "audio/flac";
            default:
                return "application/octet-stream";
        }
    }

    /** Static files from stubs/server/files, uploaded ones from target/stub-server under /uploads/; Range gives 206. */
    private static void serveFile(HttpExchange ex, Request r) throws IOException {
        File root = r.path.startsWith("/uploads/") ? UPLOADS : FILES;
        String relative = r.path.startsWith("/uploads/") ? r.path.substring("/uploads".length()) : r.path;
        File f = new File(root, relative);
        if (relative.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + r.path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = f.length();
        long from = 0;
        long to = length - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(ex, 416, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        ex.getResponseHeaders().set("Content-Type", contentType(f.getName()));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (r.method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[65536];
            long left = to - from + 1;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) break;
                out.write(buffer, 0, n);
                left -= n;
            }
        }
    }
}
