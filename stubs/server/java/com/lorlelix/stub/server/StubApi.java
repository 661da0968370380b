/*
 * Part of the stand-in for the app's backend, which can't be had: the answers to the app's requests,
 * each made from the state the stand-in keeps (see StubState), and the changes the app's posts make
 * to it.
 */
package com.lorlelix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.lorlelix.stub.server.StubState.str;

final class StubApi {

    private StubApi() {
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        return o;
    }

    /** Failure as every screen reads it: result "0", the text under resulttext and resulttxt. */
    static JsonObject fail(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("resulttext", text);
        o.addProperty("resulttxt", text);
        return o;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The answer to a POST of the app, or null for a path the app doesn't call. */
    static JsonObject answer(StubState s, StubServer.Request r) throws Exception {
        Map<String, String> p = r.params;
        if (r.path.endsWith("/ajax/app.restrictcheck.ajax.php")) {
            JsonObject o = ok();
            for (JsonElement e : s.seed.getAsJsonArray("restrictedDevices")) {
                if (e.getAsString().equals(p.get("deviceid"))) o.addProperty("result", "2");
            }
            return o;
        }
        switch (r.path) {
            case "/ajax/load_appversioninfo.ajax.php":
                return appVersion(s, p);
            case "/admin/ajax/mobileappsetting.get.ajax.php": {
                JsonObject o = ok();
                o.add("appcolors", s.school(r.host.split("\\.")[0]).getAsJsonObject("appcolors"));
                return o;
            }
            case "/homework/app.homeworkinvite.ajax.php":
                return invite(s, p);
            case "/homework/ajax/app.experience_codecheck.ajax.php":
                return experienceCodeCheck(s, p);
            case "/admin/aeskey.php": {
                StubState.User user = s.user(p.get("userseq"));
                if (user == null) return fail("사용자 정보를 찾을 수 없습니다.");
                s.keys(user);
                JsonObject o = ok();
                o.addProperty("secretkey", user.secretkey);
                o.addProperty("ivkey", user.ivkey);
                return o;
            }
            case "/ajax/app.loadhomeworkdetail.ajax.php":
                return homeworkDetail(s, p);
            case "/ajax/app.getsetinfo.ajax.php":
            case "/ajax/app.getsetinfo_only_experience.ajax.php":
                return setInfo(s, p);
            case "/outer/ajax/app.check_currentposition.ajax.php":
            case "/outer/ajax/app.set_currentposition.ajax.php":
                return position(s, r);
            case "/ajax/app.pre_uploadinterview.ajax.php": {
                StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("userseq"));
                int number = num(p.get("number"));
                if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
                if (number < 1 || number > s.questions(s.homework(set.homeworkseq)).size()) return fail("문항 정보가 맞지 않습니다.");
                StubState.Answer a = s.answer(set, number);
                if (!"COMPLETE".equals(a.state)) a.state = "PENDING";
                a.declaredsize = p.get("filesize");
                a.updated = StubState.now();
                return ok();
            }
            case "/ajax/app.uploadinterview2.ajax.php":
            case "/ajax/app.uploadinterview2_retry.ajax.php":
            case "/ajax/app.uploadinterview2_experience.ajax.php":
                return upload(s, r);
            case "/ajax/app.homeworkpost.ajax.php": {
                StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("userseq"));
                if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
                if ("2".equals(p.get("blockexpire")) && set.submitted == null) set.submitted = StubState.now();
                set.updated = StubState.now();
                return ok();
            }
            case "/ajax/set_answerset_complete.ajax.php": {
                StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("userseq"));
                if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
                if (set.completedate == null) set.completedate = StubState.now();
                return ok();
            }
            case "/mobileweb/ajax/app.answersetcheck.ajax.php":
                return answersetCheck(s, p);
            case "/ajax/app.check_uploadfail.ajax.php": {
                StubState.AnswerSet set = s.answerset(p.get("answersetseq"), null);
                if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
                JsonArray qs = s.questions(s.homework(set.homeworkseq));
                JsonArray answers = new JsonArray();
                for (int i = 0; i < qs.size(); i++) {
                    StubState.Answer a = set.answers.get(i + 1);
                    JsonObject row = new JsonObject();
                    row.addProperty("quseq", str(qs.get(i).getAsJsonObject(), "quseq"));
                    row.addProperty("uploadcan", a != null && "COMPLETE".equals(a.state) ? 0 : 1);
                    answers.add(row);
                }
                JsonObject o = ok();
                o.addProperty("question_cnt", String.valueOf(qs.size()));
                o.add("answer", answers);
                return o;
            }
            case "/homework/ajax/app.is_emailprocess_opened.ajax.php": {
                StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("userseq"));
                int number = num(p.get("position"));
                if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
                if (number < 1 || number > s.questions(s.homework(set.homeworkseq)).size()) return fail("문항 정보가 맞지 않습니다.");
                StubState.Answer a = s.answer(set, number);
                if (!"COMPLETE".equals(a.state)) a.state = "EMAIL";
                a.updated = StubState.now();
                return ok();
            }
            case "/interview/ajax/app.invite2_6_upload.ajax.php":
                return fileUploadInfo(s, p);
            case "/interview/ajax/app.invite2_6_cancel.ajax.php": {
                StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("targetseq"));
                if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
                StubState.Answer a = set.answers.remove(num(p.get("sequence")));
                if (a == null || !"COMPLETE".equals(a.state)) return fail("제출된 파일이 없습니다.");
                if (a.file != null) Files.deleteIfExists(new File(a.file).toPath());
                return ok();
            }
            case "/interview3/ajax/tendency_save.html":
                return tendency(s, p);
            case "/interview3/ajax/get_homeworkinfo.ajax.php":
                return aiGames(s, p);
            case "/interview3/ajax/load_submitstep_ipshin_info.ajax.php":
                return aiSubmitInfo(s, p);
            case "/interview/ajax/nextGameLoad.ajax.php":
                return nextGame(s, p);
            case "/interview/ajax/currentScoreHwPost.ajax.php": {
                StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("targetseq"));
                if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
                if (!s.homework(set.homeworkseq).getAsJsonArray("games").contains(new JsonPrimitive(String.valueOf(p.get("gametype"))))) {
                    return fail("게임 정보를 찾을 수 없습니다.");
                }
                StubState.Game g = s.game(set, p.get("gametype"));
                g.played = 1;
                g.playedcomplete = 1;
                g.done = StubState.now();
                return ok();
            }
            case "/live/ajax/app.codecheck.ajax.php":
                return liveCodeCheck(s, r);
            case "/live/ajax/waitroom/addWaiterReveal.ajax.php":
                return waiterReveal(s, r);
            case "/live/ajax/billing.ajax.php":
                return billing(s, p);
            case "/live/ajax/require_end.ajax.php": {
                StubState.Waiter w = s.waiter(String.valueOf(p.get("roomseq")), String.valueOf(p.get("userseq")));
                if (w == null) return fail("면접실 정보를 찾을 수 없습니다.");
                w.left = StubState.now();
                return ok();
            }
            case "/ajax/app.addlog.ajax.php": {
                StubState.LogRow row = new StubState.LogRow();
                row.answersetseq = p.get("answersetseq");
                row.userseq = p.get("userseq");
                row.name = p.get("name");
                row.code = p.get("code");
                row.position = p.get("position");
                row.actiontext = p.get("actiontext");
                row.at = StubState.now();
                s.logs.add(row);
                return ok();
            }
            default:
                return null;
        }
    }

    private static JsonObject appVersion(StubState s, Map<String, String> p) {
        for (JsonElement e : s.seed.getAsJsonArray("appversions")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "appname").equals(p.get("appname")) && str(v, "ostype").equals(p.get("ostype"))) {
                JsonObject o = ok();
                o.addProperty("version", str(v, "version"));
                return o;
            }
        }
        JsonObject o = fail("앱 정보를 찾을 수 없습니다.");
        o.addProperty("version", "");
        return o;
    }

    private static JsonObject invite(StubState s, Map<String, String> p) throws Exception {
        StubState.User user = s.userByCodeAndName(p.get("interviewcode"), p.get("name"));
        JsonObject hw = user == null || user.guest ? null : s.homework(user.homeworkseq);
        if (hw == null || (p.get("collegename") != null && !str(hw, "school").equals(p.get("collegename")))) {
            return fail("면접코드 또는 이름을 확인해 주세요.");
        }
        JsonObject o = login(s, user, hw);
        o.addProperty("interviewtype", str(hw, "interviewtype"));
        o.addProperty("processtype", str(hw, "processtype"));
        o.addProperty("collegeacc", str(s.school(str(hw, "school")), "collegeacc"));
        return o;
    }

    private static JsonObject experienceCodeCheck(StubState s, Map<String, String> p) throws Exception {
        String name = p.get("name") == null ? "" : p.get("name").trim();
        if (!s.demoCode().equals(p.get("code") == null ? "" : p.get("code").trim()) || name.isEmpty()) {
            return fail("체험 코드를 확인해 주세요.");
        }
        StubState.User user = s.guest(name);
        JsonObject hw = s.homework(user.homeworkseq);
        JsonObject o = login(s, user, hw);
        o.addProperty("cirtify_homeworkseq", s.encode(user.homeworkseq));
        return o;
    }

    /** The fields both logins answer with. */
    private static JsonObject login(StubState s, StubState.User user, JsonObject hw) throws Exception {
        JsonObject school = s.school(str(hw, "school"));
        JsonObject o = ok();
        o.addProperty("logo", str(school, "logo"));
        o.addProperty("iscirtify", str(hw, "iscirtify"));
        o.addProperty("userseqenc", s.encode(user.userseq));
        o.addProperty("homeworkseq", s.encode(user.homeworkseq));
        o.addProperty("collegename", str(school, "code"));
        o.addProperty("college_name", str(school, "name"));
        o.addProperty("inviteseq", user.inviteseq);
        o.addProperty("email", user.email);
        o.addProperty("name", user.name);
        return o;
    }

    private static JsonObject question(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("seq", str(q, "quseq"));
        o.addProperty("title", str(q, "title"));
        o.addProperty("questiontype", str(q, "questiontype"));
        o.addProperty("waittime", q.has("waittime") ? q.get("waittime").getAsInt() : 0);
        o.addProperty("answertime", q.has("answertime") ? q.get("answertime").getAsInt() : 0);
        o.addProperty("minrectime", q.has("minrectime") ? q.get("minrectime").getAsInt() : 0);
        o.addProperty("url", "");
        o.addProperty("lang", "KR");
        o.addProperty("audio", str(q, "audio"));
        o.addProperty("image", str(q, "image"));
        if (q.has("satisfycontent")) o.add("satisfycontent", q.get("satisfycontent"));
        return o;
    }

    private static JsonArray questionList(StubState s, JsonObject hw) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.questions(hw)) list.add(question(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject homeworkDetail(StubState s, Map<String, String> p) {
        JsonObject hw = s.homework(p.get("homeworkseq"));
        if (hw == null) return fail("과제 정보를 찾을 수 없습니다.");
        JsonObject mp3 = s.school(str(hw, "school")).getAsJsonObject("mp3");
        JsonObject o = ok();
        o.addProperty("subject", str(hw, "subject"));
        o.addProperty("endtimetext", str(hw, "endtimetext"));
        o.addProperty("homeworktype", str(hw, "homeworktype"));
        o.addProperty("movieinterviewstep", hw.get("movieinterviewstep").getAsInt());
        o.addProperty("tendencystep", hw.get("tendencystep").getAsInt());
        o.addProperty("gamestep", hw.get("gamestep").getAsInt());
        o.addProperty("minRecTime", hw.get("minRecTime").getAsInt());
        o.addProperty("game_cnt", hw.getAsJsonArray("games").size());
        o.addProperty("question_cnt", String.valueOf(s.questions(hw).size()));
        for (Map.Entry<String, JsonElement> e : mp3.entrySet()) {
            // Login screens read the "_mobile" names, the experience retry reads some without it.
            o.addProperty("mp3_" + e.getKey() + "_mobile", e.getValue().getAsString());
            o.addProperty("mp3_" + e.getKey(), e.getValue().getAsString());
        }
        o.add("question", questionList(s, hw));
        return o;
    }

    private static JsonObject setInfo(StubState s, Map<String, String> p) {
        StubState.User user = s.user(p.get("memberseq"));
        if (user == null || !user.homeworkseq.equals(p.get("homeworkseq"))) return fail("응시 정보를 찾을 수 없습니다.");
        JsonObject hw = s.homework(user.homeworkseq);
        StubState.AnswerSet set = s.answerset(user, user.homeworkseq);
        set.browser = p.get("browser");
        JsonArray exercises = new JsonArray();
        for (JsonElement e : hw.getAsJsonArray("exercises")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("quseq", str(q, "quseq"));
            x.addProperty("title", str(q, "title"));
            x.addProperty("questiontype", str(q, "questiontype"));
            x.addProperty("toronqtime", q.get("toronqtime").getAsInt());
            x.addProperty("wait_time", q.get("wait_time").getAsInt());
            x.addProperty("minrectime", q.get("minrectime").getAsInt());
            x.addProperty("url", "");
            x.addProperty("lang", "KR");
            x.addProperty("audio", str(q, "audio"));
            x.addProperty("image", str(q, "image"));
            exercises.add(x);
        }
        JsonObject exercise = new JsonObject();
        exercise.addProperty("listcount", exercises.size());
        exercise.add("list", exercises);
        JsonObject o = ok();
        o.addProperty("answersetseq", set.seq);
        o.addProperty("endtimetext", str(hw, "endtimetext"));
        o.add("question", questionList(s, hw));
        o.add("questionarray_exercise", exercise);
        return o;
    }

    /** check_currentposition answers "2" once submitted or complete, else stored position + 1; set_currentposition stores it. */
    private static JsonObject position(StubState s, StubServer.Request r) {
        Map<String, String> p = r.params;
        String userseq = p.get("userseq");
        if (userseq == null) {
            StubState.User user = s.userByCodeAndName(p.get("code"), p.get("name"));
            if (user == null) return fail("응시 정보를 찾을 수 없습니다.");
            userseq = user.userseq;
        }
        StubState.AnswerSet set = s.answerset(p.get("answersetseq"), userseq);
        if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
        JsonObject o = ok();
        if (r.path.endsWith("set_currentposition.ajax.php")) {
            set.position = num(p.get("startposition"));
            set.updated = StubState.now();
        } else if (set.submitted != null || set.completedate != null) {
            o.addProperty("result", "2");
        } else {
            o.addProperty("startposition", set.position + 1);
        }
        return o;
    }

    private static JsonObject upload(StubState s, StubServer.Request r) throws IOException {
        Map<String, String> p = r.params;
        StubState.AnswerSet set = s.answerset(p.get("seq"), p.get("userseq"));
        if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
        JsonObject hw = s.homework(set.homeworkseq);
        int number = num(p.get("number"));
        if (number < 1 || number > s.questions(hw).size()) return fail("문항 정보가 맞지 않습니다.");
        JsonObject q = s.questions(hw).get(number - 1).getAsJsonObject();
        if (p.get("quseq") != null && !p.get("quseq").equals(str(q, "quseq"))) return fail("문항 정보가 맞지 않습니다.");
        StubServer.Part file = r.files.get("qu");
        String type = str(q, "questiontype");
        String ext = null;
        if (file != null) {
            int dot = file.filename.lastIndexOf('.');
            ext = dot >= 0 ? file.filename.substring(dot + 1).toLowerCase() : type.equals("picture") ? "jpg" : "mp4";
            if (type.equals("upload")) {
                if (!q.getAsJsonArray("uploadfiletypes").contains(new JsonPrimitive(ext))) {
                    return fail("허용되지 않은 확장자입니다.");
                }
                if (file.data.length > Long.parseLong(str(q, "uploadsizelimit")) * 1024 * 1024) {
                    return fail("파일 용량을 확인해 주세요.");
                }
            }
        }
        StubState.Answer a = s.answer(set, number);
        if (file != null) {
            if (a.file != null) Files.deleteIfExists(new File(a.file).toPath());
            File dir = new File(StubServer.UPLOADS, set.seq);
            dir.mkdirs();
            File f = new File(dir, number + "." + ext);
            Files.write(f.toPath(), file.data);
            a.file = f.getPath();
            a.filename = file.filename;
            a.size = file.data.length;
            a.url = s.base(hw) + "/uploads/" + set.seq + "/" + f.getName();
        }
        if (p.get("answertext") != null) {
            a.answertext = "1".equals(p.get("urldecode")) ? URLDecoder.decode(p.get("answertext"), "UTF-8") : p.get("answertext");
        }
        if (p.get("satisfy") != null) a.satisfy = p.get("satisfy");
        if (p.get("recordingtime") != null) a.duration = num(p.get("recordingtime"));
        a.device = p.get("device");
        a.uuid = p.get("UUID");
        a.state = "COMPLETE";
        a.updated = StubState.now();
        set.updated = a.updated;
        return ok();
    }

    private static JsonObject answersetCheck(StubState s, Map<String, String> p) {
        StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("userseq"));
        if (set == null) {
            JsonObject o = fail("응시 정보를 찾을 수 없습니다.");
            o.addProperty("can", "0");
            return o;
        }
        JsonObject hw = s.homework(set.homeworkseq);
        JsonArray qs = s.questions(hw);
        JsonArray list = new JsonArray();
        boolean all = true;
        for (int i = 0; i < qs.size(); i++) {
            StubState.Answer a = set.answers.get(i + 1);
            if (a == null) a = new StubState.Answer();
            all &= "COMPLETE".equals(a.state);
            JsonObject row = new JsonObject();
            row.addProperty("no", String.valueOf(i + 1));
            row.addProperty("answertype", str(qs.get(i).getAsJsonObject(), "questiontype"));
            row.addProperty("filesize", String.valueOf((a.size + 1023) / 1024));
            row.addProperty("duration", String.format("%02d:%02d", a.duration / 60, a.duration % 60));
            row.addProperty("durationint", a.duration);
            row.addProperty("answertext", a.answertext == null ? "" : a.answertext);
            row.addProperty("satisfy", a.satisfy == null ? "0" : a.satisfy);
            row.addProperty("state", a.state == null ? "" : a.state);
            row.addProperty("url", a.url == null ? "" : a.url);
            list.add(row);
        }
        JsonObject o = ok();
        o.addProperty("can", all ? "1" : "0");
        o.addProperty("isfile_check", str(hw, "isfile_check"));
        o.addProperty("name", s.user(set.userseq).name);
        o.addProperty("state", set.submitted != null || set.completedate != null ? "완료" : "미완료");
        if (set.submitted != null) o.addProperty("hw_date", set.submitted);
        o.add("list", list);
        return o;
    }

    private static JsonObject fileUploadInfo(StubState s, Map<String, String> p) {
        StubState.User user = s.userByCodeAndName(p.get("code"), p.get("name"));
        if (user == null || !user.homeworkseq.equals(p.get("homeworkseq"))) return fail("응시 정보를 찾을 수 없습니다.");
        JsonObject hw = s.homework(user.homeworkseq);
        StubState.AnswerSet set = s.answerset(user, user.homeworkseq);
        JsonArray qs = s.questions(hw);
        JsonArray list = new JsonArray();
        boolean all = true;
        String last = "";
        for (int i = 0; i < qs.size(); i++) {
            JsonObject q = qs.get(i).getAsJsonObject();
            StubState.Answer a = set.answers.get(i + 1);
            boolean done = a != null && "COMPLETE".equals(a.state) && a.url != null;
            all &= done;
            if (done && a.updated.compareTo(last) > 0) last = a.updated;
            JsonObject row = new JsonObject();
            row.addProperty("title", str(q, "title"));
            row.addProperty("issubmit", done ? 1 : 0);
            row.addProperty("submitsize", done ? a.size : 0);
            row.addProperty("fileweb", done ? a.url : "");
            row.addProperty("uploadsizelimit", str(q, "uploadsizelimit"));
            for (String ext : new String[]{"mov", "mp4", "mp3", "wav", "flac"}) {
                row.addProperty("uploadfiletype" + ext, q.getAsJsonArray("uploadfiletypes").contains(new JsonPrimitive(ext)));
            }
            list.add(row);
        }
        JsonObject o = ok();
        o.addProperty("answersetseq", set.seq);
        o.addProperty("name", user.name);
        o.addProperty("birthday", user.birthday);
        o.addProperty("suhumcode", user.suhumcode);
        o.addProperty("homeworkpoststatus", all ? "제출완료" : "미제출");
        o.addProperty("homeworkpostdate", all ? last : "");
        o.addProperty("question_cnt", qs.size());
        o.add("question", list);
        return o;
    }

    private static final String[] TRAITS = {"extraversion", "agreeableness", "conscientiousness", "neuroticism", "openness"};

    private static JsonObject tendency(StubState s, Map<String, String> p) {
        StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("userseq"));
        if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
        set.tendency = new LinkedHashMap<>();
        StringBuilder personality = new StringBuilder();
        for (String trait : TRAITS) {
            set.tendency.put(trait, p.get(trait));
            set.tendency.put(trait + "2", p.get(trait + "2"));
            if (personality.length() > 0) personality.append(',');
            personality.append(num(p.get(trait)) + num(p.get(trait + "2")));
        }
        set.personality = personality.toString();
        set.position = Math.max(set.position, num(p.get("currentposition")));
        set.updated = StubState.now();
        return ok();
    }

    private static JsonObject aiGames(StubState s, Map<String, String> p) {
        StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("userseq"));
        if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
        JsonObject hw = s.homework(set.homeworkseq);
        JsonArray list = new JsonArray();
        for (JsonElement e : hw.getAsJsonArray("games")) {
            String typeen = e.getAsString();
            JsonObject info = s.seed.getAsJsonObject("games").getAsJsonObject(typeen);
            StubState.Game g = set.games.get(typeen);
            JsonObject row = new JsonObject();
            row.addProperty("gamename", str(info, "gamename"));
            row.addProperty("typeen", typeen);
            row.addProperty("url", "/interview3/game/play.html?game=" + typeen + "&homeworkseq=" + set.homeworkseq);
            row.addProperty("played", g == null ? 0 : g.played);
            row.addProperty("playedcomplete", g == null ? 0 : g.playedcomplete);
            row.addProperty("shortcutm", str(info, "shortcutm"));
            list.add(row);
        }
        JsonObject o = ok();
        o.addProperty("restartposition", str(hw, "restartposition"));
        o.addProperty("gamelistcount", list.size());
        o.add("gamelist", list);
        return o;
    }

    /** The AI game pages: serving play.html records the game as played, end.html as complete. */
    static void aiGamePage(StubState s, StubServer.Request r) {
        StubState.AnswerSet set = s.answerset(r.params.get("answersetseq"), null);
        String typeen = r.params.get("game");
        if (set == null || typeen == null || !s.homework(set.homeworkseq).getAsJsonArray("games").contains(new JsonPrimitive(typeen))) return;
        StubState.Game g = s.game(set, typeen);
        g.played = 1;
        if (r.path.endsWith("/end.html")) {
            g.playedcomplete = 1;
            g.done = StubState.now();
        }
    }

    private static JsonObject aiSubmitInfo(StubState s, Map<String, String> p) {
        StubState.AnswerSet set = s.answerset(p.get("answersetseq"), null);
        if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
        JsonObject hw = s.homework(set.homeworkseq);
        JsonArray questions = new JsonArray();
        for (int i = 0; i < s.questions(hw).size(); i++) {
            StubState.Answer a = set.answers.get(i + 1);
            JsonObject row = new JsonObject();
            row.addProperty("status", a != null && "COMPLETE".equals(a.state) ? 1 : 0);
            row.addProperty("url", a == null || a.url == null ? "" : a.url);
            questions.add(row);
        }
        JsonArray games = new JsonArray();
        if (hw.get("gamestep").getAsInt() == 1) {
            for (JsonElement e : hw.getAsJsonArray("games")) {
                StubState.Game g = set.games.get(e.getAsString());
                games.add(g != null && g.playedcomplete == 1 ? 1 : 0);
            }
        }
        JsonObject o = ok();
        o.addProperty("isfile_check", num(str(hw, "isfile_check")));
        o.addProperty("question_cnt", questions.size());
        o.add("question", questions);
        o.addProperty("tendency", hw.get("tendencystep").getAsInt() == 1 ? "1" : "0");
        o.addProperty("personality", set.personality == null ? "" : set.personality);
        o.addProperty("gamecount", games.size());
        o.add("gamelist", games);
        o.addProperty("name", s.user(set.userseq).name);
        // the final submit (blockexpire 2) counts as completion when set_answerset_complete hasn't recorded one
        String completed = set.completedate != null ? set.completedate : set.submitted;
        o.addProperty("completedate", completed == null ? "" : completed);
        return o;
    }

    private static JsonObject nextGame(StubState s, Map<String, String> p) {
        StubState.AnswerSet set = s.answerset(p.get("answersetseq"), p.get("userseq"));
        if (set == null) return fail("응시 정보를 찾을 수 없습니다.");
        JsonObject hw = s.homework(set.homeworkseq);
        JsonObject o = ok();
        o.addProperty("game", "");
        for (JsonElement e : hw.getAsJsonArray("games")) {
            String typeen = e.getAsString();
            StubState.Game g = set.games.get(typeen);
            if (g == null || g.playedcomplete != 1) {
                JsonObject info = s.seed.getAsJsonObject("games").getAsJsonObject(typeen);
                String page = s.base(hw) + "/interview/game/";
                JsonObject gameinfo = new JsonObject();
                gameinfo.addProperty("gameurl", page + "play.html?game=" + typeen + "&answersetseq=" + set.seq + "&viewport=" + p.get("viewport"));
                gameinfo.addProperty("helpAndStartUrl", page + "help.html?game=" + typeen + "&start=1");
                gameinfo.addProperty("helpurl", page + "help.html?game=" + typeen);
                gameinfo.addProperty("name", str(info, "gamename"));
                gameinfo.addProperty("nameen", typeen);
                o.addProperty("game", typeen);
                o.add("gameinfo", gameinfo);
                break;
            }
        }
        return o;
    }

    /** A live session token: "T1==" and the Base64 of its query; the connection's data is the participant's name, URL-encoded. */
    static String token(String session, String userseq, String name) {
        try {
            String data = URLEncoder.encode(name, "UTF-8");
            String query = "session_id=" + session + "&userseq=" + userseq + "&connection_data=" + URLEncoder.encode(data, "UTF-8");
            return "T1==" + Base64.getEncoder().encodeToString(query.getBytes(StandardCharsets.UTF_8));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject liveCodeCheck(StubState s, StubServer.Request r) {
        StubState.User user = s.userByCodeAndName(r.params.get("code"), r.params.get("name"));
        JsonObject hw = user == null ? null : s.homework(user.homeworkseq);
        JsonObject live = hw == null ? null : hw.getAsJsonObject("live");
        if (live == null) return fail("면접코드 또는 이름을 확인해 주세요.");
        String roomseq = str(live, "roomseq");
        StubState.Waiter w = s.waiter(roomseq, user.userseq);
        if (w == null) {
            w = new StubState.Waiter();
            w.roomseq = roomseq;
            w.userseq = user.userseq;
            w.rand = String.valueOf(100000 + Math.abs((roomseq + ":" + user.userseq).hashCode() % 900000));
            w.allowed = !"1".equals(str(live, "iswaitroom"));
            s.waiters.add(w);
        }
        w.name = user.name;
        w.ip = r.remote;
        String session = "stub-room-" + roomseq;
        JsonObject o = ok();
        o.addProperty("apikey", str(live, "apikey"));
        o.addProperty("sessionid", session + "-live");
        o.addProperty("token", token(session + "-live", user.userseq, user.name));
        o.addProperty("chatsessionid", session + "-chat");
        o.addProperty("chattoken", token(session + "-chat", user.userseq, user.name));
        o.addProperty("waitsessionid", session + "-wait");
        o.addProperty("waittoken", token(session + "-wait", user.userseq, user.name));
        o.addProperty("iswaitroom", str(live, "iswaitroom"));
        o.addProperty("rand", w.rand);
        o.addProperty("remoteaddr", w.ip);
        o.addProperty("userseq", user.userseq);
        o.addProperty("seq", roomseq);
        o.addProperty("name", user.name);
        return o;
    }

    private static JsonObject waiterReveal(StubState s, StubServer.Request r) {
        Map<String, String> p = r.params;
        JsonObject hw = s.liveHomework(String.valueOf(p.get("roomseq")));
        if (hw == null || s.user(p.get("userseq")) == null) return fail("면접실 정보를 찾을 수 없습니다.");
        StubState.Waiter w = s.waiter(p.get("roomseq"), p.get("userseq"));
        if (w == null) {
            w = new StubState.Waiter();
            w.roomseq = p.get("roomseq");
            w.userseq = p.get("userseq");
            w.allowed = !"1".equals(str(hw.getAsJsonObject("live"), "iswaitroom"));
            w.ip = r.remote;
            s.waiters.add(w);
        }
        w.name = p.get("name");
        w.rand = p.get("rand");
        w.reveals++;
        w.lastseen = StubState.now();
        JsonObject o = ok();
        o.addProperty("allowed", w.allowed ? "1" : "0");
        return o;
    }

    private static JsonObject billing(StubState s, Map<String, String> p) {
        String roomseq = String.valueOf(p.get("roomseq"));
        String userseq = String.valueOf(p.get("userseq"));
        if (s.liveHomework(roomseq) == null || s.user(userseq) == null) return fail("면접실 정보를 찾을 수 없습니다.");
        StubState.Billing b = null;
        String start = String.valueOf(p.get("start"));
        if (start.equals("1")) {
            b = new StubState.Billing();
            b.billingseq = String.valueOf(s.nextBilling++);
            b.roomseq = roomseq;
            b.userseq = userseq;
            b.name = p.get("name");
            b.etc1 = p.get("etc1");
            b.started = StubState.now();
            s.billing.add(b);
        } else {
            for (StubState.Billing x : s.billing) {
                boolean mine = x.roomseq.equals(roomseq) && x.userseq.equals(userseq) && x.ended == null;
                if (mine && (start.equals("3") || x.billingseq.equals(p.get("billingseq")))) b = x;
            }
            if (b == null) return fail("과금 정보를 찾을 수 없습니다.");
            if (start.equals("2")) {
                b.pings++;
                b.lastping = StubState.now();
            } else {
                b.ended = StubState.now();
            }
        }
        JsonObject o = ok();
        o.addProperty("billingseq", b.billingseq);
        return o;
    }
}
