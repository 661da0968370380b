/*
 * Part of the stand-in for the app's backend, which can't be had: the state it keeps, seeded from
 * stubs/server/seed.json. /stub/state returns this object as JSON.
 */
package com.lorlelix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StubState {

    static final class User {
        String userseq;
        String name;
        String code;
        String homeworkseq;
        String inviteseq;
        String email;
        String birthday;
        String suhumcode;
        boolean guest;
        String secretkey;
        String ivkey;
    }

    static final class Answer {
        int number;
        String quseq;
        String questiontype;
        String state;
        String declaredsize;
        String filename;
        String file;
        long size;
        String url;
        int duration;
        String answertext;
        String satisfy;
        String device;
        String uuid;
        String updated;
    }

    static final class Game {
        String typeen;
        int played;
        int playedcomplete;
        String done;
    }

    static final class AnswerSet {
        String seq;
        String userseq;
        String homeworkseq;
        String browser;
        int position;
        String submitted;
        String completedate;
        String updated;
        TreeMap<Integer, Answer> answers = new TreeMap<>();
        LinkedHashMap<String, Game> games = new LinkedHashMap<>();
        LinkedHashMap<String, String> tendency;
        String personality;
    }

    static final class Waiter {
        String roomseq;
        String userseq;
        String name;
        String rand;
        String ip;
        boolean allowed;
        int reveals;
        String lastseen;
        String left;
    }

    static final class Billing {
        String billingseq;
        String roomseq;
        String userseq;
        String name;
        String etc1;
        String started;
        int pings;
        String lastping;
        String ended;
    }

    static final class LogRow {
        String answersetseq;
        String userseq;
        String name;
        String code;
        String position;
        String actiontext;
        String at;
    }

    transient JsonObject seed;
    transient String aesKey;

    Map<String, User> users = new LinkedHashMap<>();
    Map<String, AnswerSet> answersets = new LinkedHashMap<>();
    List<Waiter> waiters = new ArrayList<>();
    List<Billing> billing = new ArrayList<>();
    List<LogRow> logs = new ArrayList<>();
    List<String> requests = new ArrayList<>();
    int refuseUploads;
    /** The path prefix of the requests refuseUploads counts, whether they answer result 0 rather than HTTP 500, and after how many ms. */
    String refusePath = "/ajax/app.uploadinterview2";
    boolean refuseAsResult0;
    int refuseAfterMillis;
    int nextAnswerset = 30001;
    int nextGuest = 9001;
    int nextBilling = 60001;

    static StubState load(File seedFile) throws IOException {
        StubState state = new StubState();
        state.seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        state.aesKey = state.seed.get("aeskey").getAsString();
        for (JsonElement e : state.seed.getAsJsonArray("invitations")) {
            JsonObject inv = e.getAsJsonObject();
            User user = new User();
            user.userseq = str(inv, "userseq");
            user.name = str(inv, "name");
            user.code = str(inv, "code");
            user.homeworkseq = str(inv, "homework");
            user.inviteseq = str(inv, "inviteseq");
            user.email = str(inv, "email");
            user.birthday = str(inv, "birthday");
            user.suhumcode = str(inv, "suhumcode");
            state.users.put(user.userseq, user);
        }
        return state;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    JsonObject school(String code) {
        JsonArray schools = seed.getAsJsonArray("schools");
        for (JsonElement e : schools) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return schools.get(0).getAsJsonObject();
    }

    /** "https://" + the school's host, the base of every URL the stand-in hands out. */
    String base(JsonObject homework) {
        return "https://" + str(school(str(homework, "school")), "host");
    }

    JsonObject homework(String seq) {
        for (JsonElement e : seed.getAsJsonArray("homeworks")) {
            if (str(e.getAsJsonObject(), "seq").equals(seq)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonArray questions(JsonObject homework) {
        return homework.getAsJsonArray("questions");
    }

    String demoCode() {
        return str(seed.getAsJsonObject("demo"), "code");
    }

    User user(String userseq) {
        return userseq == null ? null : users.get(userseq);
    }

    /** The invited (or guest) user with this interview code and name. */
    User userByCodeAndName(String code, String name) {
        if (code == null || name == null) return null;
        for (User u : users.values()) {
            if (u.code.equals(code.trim()) && u.name.equals(name.trim())) return u;
        }
        return null;
    }

    User guest(String name) {
        User user = userByCodeAndName(demoCode(), name);
        if (user == null) {
            user = new User();
            user.userseq = String.valueOf(nextGuest++);
            user.name = name.trim();
            user.code = demoCode();
            user.homeworkseq = str(seed.getAsJsonObject("demo"), "homework");
            user.inviteseq = "";
            user.email = "guest-" + user.userseq;
            user.birthday = "";
            user.suhumcode = "";
            user.guest = true;
            users.put(user.userseq, user);
        }
        return user;
    }

    /** The user's key pair for the app's local encryption, made once from the user number. */
    void keys(User user) throws Exception {
        if (user.secretkey == null) {
            user.secretkey = hex(aesKey + ":secret:" + user.userseq).substring(0, 32);
            user.ivkey = hex(aesKey + ":iv:" + user.userseq).substring(0, 16);
        }
    }

    private static String hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** What the app's AES256Cipher.AES_Decode reads back: AES/CBC/PKCS5 with the built-in key, IV its first 16 chars. */
    String encode(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(aesKey.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The answerset of (user, homework), made on first use. */
    AnswerSet answerset(User user, String homeworkseq) {
        for (AnswerSet a : answersets.values()) {
            if (a.userseq.equals(user.userseq) && a.homeworkseq.equals(homeworkseq)) return a;
        }
        AnswerSet a = new AnswerSet();
        a.seq = String.valueOf(nextAnswerset++);
        a.userseq = user.userseq;
        a.homeworkseq = homeworkseq;
        a.updated = now();
        answersets.put(a.seq, a);
        return a;
    }

    /** The answerset named by the app; "exp" (experience mode) is the guest's answerset of the demo homework. */
    AnswerSet answerset(String seq, String userseq) {
        if ("exp".equals(seq)) {
            User user = user(userseq);
            return user == null || !user.guest ? null : answerset(user, user.homeworkseq);
        }
        AnswerSet a = seq == null ? null : answersets.get(seq);
        if (a == null || (userseq != null && !userseq.equals(a.userseq))) return null;
        return a;
    }

    Answer answer(AnswerSet set, int number) {
        Answer a = set.answers.get(number);
        if (a == null) {
            a = new Answer();
            a.number = number;
            JsonArray qs = questions(homework(set.homeworkseq));
            if (number >= 1 && number <= qs.size()) {
                JsonObject q = qs.get(number - 1).getAsJsonObject();
                a.quseq = str(q, "quseq");
                a.questiontype = str(q, "questiontype");
            }
            set.answers.put(number, a);
        }
        return a;
    }

    Game game(AnswerSet set, String typeen) {
        Game g = set.games.get(typeen);
        if (g == null) {
            g = new Game();
            g.typeen = typeen;
            set.games.put(typeen, g);
        }
        return g;
    }

    Waiter waiter(String roomseq, String userseq) {
        for (Waiter w : waiters) {
            if (w.roomseq.equals(roomseq) && w.userseq.equals(userseq)) return w;
        }
        return null;
    }

    /** The live homework whose room has this number. */
    JsonObject liveHomework(String roomseq) {
        for (JsonElement e : seed.getAsJsonArray("homeworks")) {
            JsonObject live = e.getAsJsonObject().getAsJsonObject("live");
            if (live != null && str(live, "roomseq").equals(roomseq)) return e.getAsJsonObject();
        }
        return null;
    }
}
