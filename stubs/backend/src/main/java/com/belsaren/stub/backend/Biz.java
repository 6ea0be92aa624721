// Backend replacement: a small working server standing in for the app's own backend, which can't be had.
package com.belsaren.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * The operations of doBiz.do, one per txnType, over accounts, verification codes, sessions, each
 * user's system messages, chat and push tokens, all kept in memory. What others provide (countries,
 * static resources, system messages, share rules, support staff's replies, speaker bind sources and
 * status) is read from the JSON files in backend-data/, each of which a file of the same name in the
 * folder named by the system property backend.data replaces; "{base}" in them becomes this server's
 * address.
 */
class Biz {
    private static final String[] PROFILE_FIELDS = {"nickName", "userImg", "timeZone", "userMail", "firstName",
            "lastName", "userPhone", "userAddr", "homeName", "sysMsg"};

    private final String mBase;
    private final JsonArray mCountries;
    private final JsonObject mStatic;
    private final JsonArray mSysMsgs;
    private final JsonObject mShares;
    private final JsonArray mReplies;
    private final JsonObject mBindSource;
    private final JsonObject mBindStatus;

    private final Map<String, User> mUsers = new HashMap<>();
    private final Map<String, User> mSessions = new HashMap<>();
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    private final Map<String, String> mLastCodes = new ConcurrentHashMap<>();
    private final List<JsonObject> mChats = new ArrayList<>();
    private final SecureRandom mRandom = new SecureRandom();
    private long mSeq = 1000;

    private static class User {
        JsonObject profile = new JsonObject();
        String pass;
        Map<String, JsonObject> inbox = new LinkedHashMap<>();
        Set<String> pushTokens = new HashSet<>();
        String chatGroupId;
        int replies;
    }

    /** A refusal with one of the codes the app maps (ToastUtil.showCodeToast) or another one. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    Biz(String base) throws IOException {
        mBase = base;
        mCountries = JsonParser.parseString(data("countries.json")).getAsJsonArray();
        mStatic = JsonParser.parseString(data("static.json")).getAsJsonObject();
        mSysMsgs = JsonParser.parseString(data("sysmsgs.json")).getAsJsonArray();
        mShares = JsonParser.parseString(data("shares.json")).getAsJsonObject();
        mReplies = JsonParser.parseString(data("replies.json")).getAsJsonArray();
        mBindSource = JsonParser.parseString(data("bindSource.json")).getAsJsonObject();
        mBindStatus = JsonParser.parseString(data("bindStatus.json")).getAsJsonObject();
    }

    String data(String name) throws IOException {
        String folder = System.getProperty("backend.data");
        Path file = folder == null ? null : Paths.get(folder, name);
        String text;
        if (file != null && Files.exists(file)) {
            text = Files.readString(file);
        } else {
            try (InputStream in = Biz.class.getResourceAsStream("/backend-data/" + name)) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return text.replace("{base}", mBase);
    }

    String lastCode(String userAcc) {
        return mLastCodes.get(userAcc);
    }

    JsonObject handle(JsonObject req, String token) {
        String txnType = str(req, "txnType");
        try {
            switch (txnType) {
                case "SF01":
                    return ok(mCountries);
                case "SF02":
                    return sendCode(req);
                case "SF03":
                    return login(req);
                case "SF04":
                    return register(req);
                case "SF05":
                    return resetPassword(req);
                case "SF06":
                    return ok(mStatic);
                case "SF07":
                    checkCode(str(req, "userAcc"), str(req, "codeType"), str(req, "validateCode"));
                    return ok(null);
                case "SF28":
                    return ok(mBindSource);
                default:
                    break;
            }
            User user = mSessions.get(String.valueOf(token));
            if (user == null) {
                throw new Fail("00031", "not logged in or the session has expired");
            }
            switch (txnType) {
                case "SF08":
                    return update(user, req);
                case "SF09":
                    return userInfo(user, token);
                case "SF10":
                    mSessions.remove(token);
                    return ok(null);
                case "SF11":
                    JsonObject unread = new JsonObject();
                    unread.addProperty("msgNum", inbox(user).stream().filter(m -> str(m, "ur_status").equals("N")).count());
                    return ok(unread);
                case "SF12":
                    return ok(page(inbox(user), req));
                case "SF14":
                    return markSysMsg(user, req);
                case "SF25":
                    JsonObject ruler = new JsonObject();
                    ruler.add("receiveRule", rules(user));
                    return ok(ruler);
                case "SF29":
                    if (str(req, "bind").equals("1")) {
                        user.pushTokens.add(str(req, "deviceToken"));
                    } else {
                        user.pushTokens.remove(str(req, "deviceToken"));
                    }
                    return ok(null);
                case "SF31":
                    return sendChat(user, req);
                case "SF32":
                    return chatPage(user, req);
                case "SF34":
                    if (user.chatGroupId == null) {
                        user.chatGroupId = String.valueOf(++mSeq);
                    }
                    JsonObject group = new JsonObject();
                    group.addProperty("id", user.chatGroupId);
                    return ok(group);
                case "SF35":
                    return checkCanOp(user, str(req, "outDiNo"));
                default:
                    throw new Fail("00099", "unknown txnType " + txnType);
            }
        } catch (Fail fail) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", fail.code);
            answer.addProperty("msg", fail.getMessage());
            return answer;
        }
    }

    // SF02: keeps a fresh code for the account and purpose (codeType 1 register, 2 reset) and "sends" it.
    private JsonObject sendCode(JsonObject req) {
        String userAcc = str(req, "userAcc");
        String codeType = str(req, "codeType");
        String accType = str(req, "accType");
        if (!accType.equals("1") && !accType.equals("2")) {
            throw new Fail("00016", "a code goes to a phone number or an e-mail address");
        }
        if (codeType.equals("1") && mUsers.containsKey(userAcc)) {
            throw new Fail("00012", "the account already exists");
        }
        if (!codeType.equals("1")) {
            account(userAcc);
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(userAcc + "/" + codeType, code);
        mLastCodes.put(userAcc, code);
        String text = str(req, "language").startsWith("zh") ? "您的验证码是 " + code : "Your verification code is " + code;
        System.out.println(accType.equals("1") ? "[backend] SMS to +" + str(req, "countryCode") + " " + userAcc + ": " + text
                : "[backend] e-mail to " + userAcc + ": " + text);
        return ok(null);
    }

    private void checkCode(String userAcc, String codeType, String validateCode) {
        if (!validateCode.equals(mCodes.get(userAcc + "/" + codeType))) {
            throw new Fail("00024", "wrong verification code");
        }
    }

    private User account(String userAcc) {
        User user = mUsers.get(userAcc);
        if (user == null) {
            throw new Fail("00013", "the account does not exist");
        }
        return user;
    }

    // SF04
    private JsonObject register(JsonObject req) {
        String userAcc = str(req, "userAcc");
        if (mUsers.containsKey(userAcc)) {
            throw new Fail("00012", "the account already exists");
        }
        checkCode(userAcc, "1", str(req, "validateCode"));
        mCodes.remove(userAcc + "/1");
        User user = new User();
        user.pass = str(req, "userPass");
        int n = mUsers.size() + 1;
        JsonObject p = user.profile;
        p.addProperty("userId", String.valueOf(10000 + n));
        p.addProperty("userAcc", userAcc);
        p.addProperty("countryCode", str(req, "countryCode"));
        p.addProperty("countryCn", str(req, "countryCn"));
        p.addProperty("countryArea", str(req, "countryArea"));
        p.addProperty("defHome", String.valueOf(20000 + n));
        p.addProperty("tuyaUserId", String.valueOf(10000 + n));
        p.addProperty("tuYaToken", "");
        p.addProperty("userZip", "");
        p.addProperty("nickName", userAcc);
        p.addProperty("firstName", "");
        p.addProperty("lastName", "");
        p.addProperty("userMail", str(req, "accType").equals("2") ? userAcc : "");
        p.addProperty("userPhone", str(req, "accType").equals("1") ? userAcc : "");
        p.addProperty("userAddr", "");
        p.addProperty("userImg", "");
        p.addProperty("homeName", "");
        p.addProperty("timeZone", str(req, "timeZone"));
        p.addProperty("sysMsg", "1");
        mUsers.put(userAcc, user);
        System.out.println("[backend] registered " + userAcc + " as user " + str(p, "userId"));
        return ok(null);
    }

    // SF03: a new app token for each log-in.
    private JsonObject login(JsonObject req) {
        User user = account(str(req, "userAcc"));
        if (!user.pass.equals(str(req, "userPass"))) {
            throw new Fail("00028", "wrong account or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, user);
        JsonObject bean = user.profile.deepCopy();
        bean.addProperty("appToken", token);
        return ok(bean);
    }

    // SF05
    private JsonObject resetPassword(JsonObject req) {
        String userAcc = str(req, "userAcc");
        User user = account(userAcc);
        checkCode(userAcc, "2", str(req, "validateCode"));
        mCodes.remove(userAcc + "/2");
        user.pass = str(req, "userPass");
        return ok(null);
    }

    // SF08: the profile fields sent, the password (userPass) or the system-message switch (sysMsg).
    private JsonObject update(User user, JsonObject req) {
        for (String field : PROFILE_FIELDS) {
            if (req.has(field)) {
                user.profile.addProperty(field, str(req, field));
            }
        }
        if (req.has("userPass")) {
            user.pass = str(req, "userPass");
        }
        return ok(null);
    }

    // SF09: the user bean, read both as UserBean and as AudioBindBean (isAmazonDevice, isGoogleDevice).
    private JsonObject userInfo(User user, String token) {
        JsonObject bean = user.profile.deepCopy();
        bean.addProperty("appToken", token);
        String userAcc = str(bean, "userAcc");
        JsonObject status = mBindStatus.getAsJsonObject(mBindStatus.has(userAcc) ? userAcc : "*");
        status.entrySet().forEach(e -> bean.add(e.getKey(), e.getValue()));
        return ok(bean);
    }

    /** The user's undeleted system messages, newest first, each with the user's own read state. */
    private List<JsonObject> inbox(User user) {
        for (JsonElement element : mSysMsgs) {
            JsonObject msg = element.getAsJsonObject();
            user.inbox.computeIfAbsent(str(msg, "am_id"), id -> {
                JsonObject mine = msg.deepCopy();
                mine.addProperty("ur_id", id + "-" + str(user.profile, "userId"));
                mine.addProperty("user_id", str(user.profile, "userId"));
                mine.addProperty("rec_time", msg.get("send_time").getAsLong());
                mine.addProperty("ur_status", "N");
                mine.addProperty("user_del", "N");
                mine.addProperty("rel_create_time", msg.get("send_time").getAsLong());
                mine.addProperty("rel_update_time", msg.get("send_time").getAsLong());
                return mine;
            });
        }
        return user.inbox.values().stream().filter(m -> str(m, "user_del").equals("N"))
                .sorted((a, b) -> Long.compare(b.get("send_time").getAsLong(), a.get("send_time").getAsLong()))
                .collect(Collectors.toList());
    }

    // SF14: amType 1 marks read, 2 deletes; answers the list's first page as it is now.
    private JsonObject markSysMsg(User user, JsonObject req) {
        inbox(user);
        JsonObject msg = user.inbox.get(str(req, "amId"));
        if (msg == null) {
            throw new Fail("00040", "no such message");
        }
        msg.addProperty(str(req, "amType").equals("2") ? "user_del" : "ur_status", "Y");
        msg.addProperty("rel_update_time", System.currentTimeMillis() / 1000);
        return ok(page(inbox(user), req));
    }

    private JsonArray rules(User user) {
        JsonArray rules = new JsonArray();
        for (String key : new String[]{str(user.profile, "userAcc"), "*"}) {
            if (mShares.has(key)) {
                rules.addAll(mShares.getAsJsonArray(key));
            }
        }
        return rules;
    }

    // SF35: ruleType 1 always; 2 within the window "start&end"; 3 on the listed weekdays (1 = Monday)
    // between the two times of day; all in the rule's time zone.
    private JsonObject checkCanOp(User user, String outDiNo) {
        for (JsonElement element : rules(user)) {
            JsonObject rule = element.getAsJsonObject();
            if (!str(rule, "outDiNo").equals(outDiNo)) {
                continue;
            }
            String zone = str(rule, "timeZone");
            LocalDateTime now = LocalDateTime.now(zone.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(zone));
            String nowStr = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            String[] span = str(rule, "endStr").split("&");
            int type = rule.get("ruleType").getAsInt();
            boolean allowed = type == 1
                    || type == 2 && nowStr.compareTo(span[0].substring(0, 16)) >= 0 && nowStr.compareTo(span[1].substring(0, 16)) <= 0
                    || type == 3 && Arrays.asList(str(rule, "startStr").split(",")).contains(String.valueOf(now.getDayOfWeek().getValue()))
                    && nowStr.substring(11).compareTo(span[0].substring(11, 16)) >= 0 && nowStr.substring(11).compareTo(span[1].substring(11, 16)) <= 0;
            if (allowed) {
                return ok(null);
            }
        }
        throw new Fail("00037", "the share rule does not allow this device now");
    }

    private void checkGroup(User user, JsonObject req) {
        if (user.chatGroupId == null || !user.chatGroupId.equals(str(req, "chatGroupId"))) {
            throw new Fail("00040", "no such chat group");
        }
    }

    // SF31: type 1 text, 2 image URL, 3 video URL; support staff answer with their next reply, if any.
    private JsonObject sendChat(User user, JsonObject req) {
        checkGroup(user, req);
        mChats.add(chat(user.chatGroupId, req.get("type").getAsInt(), str(req, "content"), 0));
        if (user.replies < mReplies.size()) {
            JsonObject reply = mReplies.get(user.replies++).getAsJsonObject();
            mChats.add(chat(user.chatGroupId, reply.get("type").getAsInt(), str(reply, "content"), 1));
        }
        return ok(null);
    }

    private JsonObject chat(String chatGroupId, int type, String content, int isFromManager) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", String.valueOf(++mSeq));
        msg.addProperty("chatGroupId", chatGroupId);
        msg.addProperty("type", type);
        msg.addProperty("content", content);
        msg.addProperty("createTime", System.currentTimeMillis() / 1000);
        msg.addProperty("isFromManager", isFromManager);
        return msg;
    }

    // SF32: messages created before beforeTime or from afterTime on (seconds), ordered as orderBy asks.
    private JsonObject chatPage(User user, JsonObject req) {
        checkGroup(user, req);
        List<JsonObject> list = mChats.stream()
                .filter(m -> str(m, "chatGroupId").equals(user.chatGroupId))
                .filter(m -> !req.has("beforeTime") || m.get("createTime").getAsLong() < req.get("beforeTime").getAsLong())
                .filter(m -> !req.has("afterTime") || m.get("createTime").getAsLong() >= req.get("afterTime").getAsLong())
                .collect(Collectors.toList());
        if (str(req, "orderBy").endsWith("desc")) {
            Collections.reverse(list);
        }
        return ok(page(list, req));
    }

    private static JsonObject page(List<JsonObject> list, JsonObject req) {
        int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 10;
        int pageNum = req.has("pageNum") ? req.get("pageNum").getAsInt() : 1;
        JsonArray items = new JsonArray();
        list.stream().skip((long) Math.max(pageNum - 1, 0) * pageSize).limit(pageSize).forEach(items::add);
        JsonObject page = new JsonObject();
        page.add("items", items);
        return page;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "00000");
        answer.addProperty("msg", "success");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
