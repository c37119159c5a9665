// Stand-in for the app's backend, which can't be had here: a small working replacement on the JDK's
// HttpServer, loopback only. It serves the promote and ad configuration from config.json beside this
// file and keeps users, tokens, feedback and activations in memory. Billing stand-in: the VIP status
// is always unpaid. Run from the repo root: java stubs/server/BackendServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, Object> promote;
    private final List<Map<String, Object>> ads;
    private final List<String> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> activations = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>(), devices = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private int nextNumber = 10000001;

    class User {
        final String number = String.valueOf(nextNumber++);
        String channel;
    }

    record Reply(int code, String msg, Object data) {
    }

    @SuppressWarnings("unchecked")
    public BackendServer(int port) throws IOException {
        Map<String, Object> config = (Map<String, Object>) Json.parse(Files.readString(Path.of("stubs/server/config.json")));
        promote = (Map<String, Object>) config.get("promote");
        ads = (List<Map<String, Object>>) config.get("ads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void setAdStatus(String name, int status) {
        find(ads, "name", name).put("status", status);
    }

    public synchronized void setPromote(String field, int value) {
        promote.put(field, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized void setPromoteActionStatus(String promoteNo, int status) {
        find((List<Map<String, Object>>) promote.get("promoteActionList"), "promoteNo", promoteNo).put("status", status);
    }

    public synchronized List<String> feedbacks() {
        return List.copyOf(feedbacks);
    }

    public synchronized int activations() {
        return activations.size();
    }

    public synchronized boolean isLoggedIn(String token) {
        return tokens.containsKey(token);
    }

    public synchronized boolean hasUser(String userNumber) {
        return users.containsKey(userNumber);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) if (value.equals(m.get(key))) return m;
        throw new IllegalArgumentException("no entry with " + key + " " + value);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply r;
        String json;
        synchronized (this) {
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> in = body.isBlank() ? Map.of() : (Map<String, Object>) Json.parse(body);
                r = answer(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), in, ex.getRequestHeaders().getFirst("token"));
            } catch (RuntimeException e) {
                r = new Reply(400, "请求格式错误", null);
            }
            json = "{\"code\":" + r.code + ",\"msg\":" + Json.write(r.msg) + ",\"data\":" + Json.write(r.data) + "}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(r.code == 404 ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Reply answer(String route, Map<String, Object> in, String token) {
        User me = token == null ? null : tokens.get(token);
        switch (route) {
            case "GET /yg-api/advertising/configuration/list":
                return new Reply(200, "成功", promote);
            case "POST /yg-api/advertisementController/user/active":
                activations.add(in);
                return new Reply(200, "激活成功", null);
            case "GET /yg-api/app/common/getAdvertOaid":
                return new Reply(200, "成功", ads);
            case "POST /yg-api/validate/app/submitFeedback":
                String text = text(in, "feedback");
                if (text.isBlank()) return new Reply(500, "反馈内容不能为空", null);
                feedbacks.add(text);
                return new Reply(200, "提交成功", null);
            case "POST /yg-api/wechatApp/touristLogin":
                User tourist = devices.computeIfAbsent(text(in, "deviceNo"), d -> newUser("YK"));
                return login(tourist);
            case "POST /yg-api/wechatApp/wechatLogin":
                String code = text(in, "code");
                if (code.isEmpty() || !usedCodes.add(code)) return new Reply(500, "授权码无效或已使用", null);
                if (me == null || !me.channel.equals("YK")) return login(newUser("WX"));
                me.channel = "WX";
                return login(me);
            case "POST /yg-api/wechatApp/userLogout":
                if (me == null) return expired();
                tokens.remove(token);
                return new Reply(200, "退出成功", null);
            case "POST /yg-api/wechatApp/deleteUser":
                if (me == null) return expired();
                users.remove(me.number);
                tokens.values().removeIf(u -> u == me);
                devices.values().removeIf(u -> u == me);
                return new Reply(200, "注销成功", null);
            case "POST /yg-api/pay/getUserVipStatus":
                if (me == null) return expired();
                Map<String, Object> vip = new LinkedHashMap<>();
                vip.put("status", 0);
                vip.put("endTime", null);
                return new Reply(200, "成功", vip);
            default:
                return new Reply(404, "接口不存在", null);
        }
    }

    private static String text(Map<String, Object> in, String key) {
        return String.valueOf(in.getOrDefault(key, ""));
    }

    private static Reply expired() {
        return new Reply(401, "登录已失效", null);
    }

    private User newUser(String channel) {
        User u = new User();
        u.channel = channel;
        users.put(u.number, u);
        return u;
    }

    private Reply login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("nickname", (u.channel.equals("YK") ? "游客" : "微信用户") + u.number);
        data.put("headimgurl", "1");
        data.put("userNumber", u.number);
        data.put("loginChannel", u.channel);
        return new Reply(200, "登录成功", data);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        s.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port());
    }

    /** Just enough JSON for the data file and the request bodies: objects, arrays, strings, numbers. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            if (j.skip() < s.length()) throw new IllegalArgumentException("trailing text at " + j.i);
            return v;
        }

        private int skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i;
        }

        private boolean eat(char c) {
            if (skip() < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) throw new IllegalArgumentException("expected " + c + " at " + i);
        }

        private Object value() {
            if (eat('{')) {
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (eat(','));
                expect('}');
                return m;
            }
            if (eat('[')) {
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (skip() < s.length() && s.charAt(i) == '"') return string();
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            return n.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(n) : Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    int k = "bfnrt".indexOf(c);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if (k >= 0) {
                        c = "\b\f\n\r\t".charAt(k);
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        static String write(Object v) {
            if (v == null) return "null";
            if (v instanceof Number) return v.toString();
            StringJoiner j;
            if (v instanceof Map<?, ?> m) {
                j = new StringJoiner(",", "{", "}");
                m.forEach((k, x) -> j.add(write(k.toString()) + ":" + write(x)));
            } else if (v instanceof List<?> l) {
                j = new StringJoiner(",", "[", "]");
                for (Object x : l) j.add(write(x));
            } else {
                StringBuilder b = new StringBuilder("\"");
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                return b.append('"').toString();
            }
            return j.toString();
        }
    }
}
