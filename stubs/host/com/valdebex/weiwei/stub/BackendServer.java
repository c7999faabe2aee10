/*
 * Stand-in for the app's back end (every /Weituyun/... path the app calls), kept in memory,
 * for runs and tests on this machine. Listens on 127.0.0.1 on a free port; see ensureStarted().
 */
package com.valdebex.weiwei.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.security.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    private static final String SECRET = "weiwei-stand-in-secret";
    private static final String JSON = "application/json; charset=utf-8";
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String[] TIER_NAMES = {"白银", "钻石", "黑钻"};
    private static final BigDecimal[] TIER_PRICES =
            {new BigDecimal("21.99"), new BigDecimal("169.97"), new BigDecimal("269.97")};
    private static final int[] TIER_DAYS = {30, 730, 730};
    private static final List<String> IMAGES = List.of("banner1.png", "banner2.png", "banner3.png", "head.png");
    private static final int[] IMAGE_COLOURS = {0xE8532F, 0x2F7DE8, 0x2FB36A, 0x888888};
    private static BackendServer instance;

    private static final class User {
        final int id;
        final String phone;
        final long registerTime;
        Long due;
        int memberState;

        User(int id, String phone, long registerTime) {
            this.id = id;
            this.phone = phone;
            this.registerTime = registerTime;
        }
    }

    private record Order(String outTradeNo, String channel, User user, int vtype, BigDecimal amount) {}

    private record Behaviour(User user, String pageName, String pageBehavior, String equipmentNo, long time) {}

    private final HttpServer server;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final List<Behaviour> behaviourLog = new ArrayList<>();
    private final List<String> bannerClicks = new ArrayList<>();
    private int orderSeq;
    private boolean down;

    private BackendServer() throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "weiwei-stand-in");
            t.setDaemon(true);
            return t;
        }));
        // the dispatcher thread takes its daemon flag from its creator; the socket is already bound
        Thread starter = new Thread(server::start, "weiwei-stand-in-start");
        starter.setDaemon(true);
        starter.start();
    }

    public static synchronized String ensureStarted() {
        String existing = System.getProperty("weiwei.server");
        if (existing != null) return existing;
        try {
            instance = new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("weiwei.server", instance.base);
        return instance.base;
    }

    public static synchronized BackendServer get() {
        return instance;
    }

    public synchronized String codeFor(String phone) {
        return phone == null ? null : codes.get(phone.trim());
    }

    public synchronized void markPaid(String userToken) {
        User u = tokens.get(userToken);
        Order o = null;
        for (int i = orders.size() - 1; i >= 0 && o == null; i--) {
            Order c = orders.get(i);
            if (c.user() == u && !paidOrders.contains(c.outTradeNo())) o = c;
        }
        if (u == null || o == null) throw new IllegalStateException("no unpaid order for token " + userToken);
        paidOrders.add(o.outTradeNo());
        long now = System.currentTimeMillis();
        u.due = Math.max(now, u.due == null ? now : u.due) + TIER_DAYS[o.vtype() - 1] * DAY;
        u.memberState = o.vtype();
    }

    /** While down, every request is answered 503, as a back end out of reach. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    public synchronized List<String> bannerClicks() {
        return new ArrayList<>(bannerClicks);
    }

    public synchronized List<String> behaviours() {
        return new ArrayList<>(behaviourLog.stream().map(Behaviour::pageBehavior).toList());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                send(ex, 503, JSON, gson.toJson(result(0, "unavailable")).getBytes(UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            String path = ex.getRequestURI().getPath();
            int img = path.startsWith("/Weituyun/img/") ? IMAGES.indexOf(path.substring(14)) : -1;
            Map<String, Object> answer = img >= 0 ? null : route(path, p);
            if (img >= 0) send(ex, 200, "image/png", png(img));
            else if (answer == null) send(ex, 404, JSON, gson.toJson(result(0, "no such path")).getBytes(UTF_8));
            else send(ex, 200, JSON, gson.toJson(answer).getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, JSON, gson.toJson(result(0, String.valueOf(e))).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p) {
        String token = p.get("userToken");
        User u = token == null ? null : tokens.get(token);
        return switch (path) {
            case "/Weituyun/Login/sendVerifyMsg" -> sendVerifyMsg(p.get("phone"));
            case "/Weituyun/Loginchange/register" -> register(p.get("phone"), p.get("verifyCode"));
            case "/Weituyun/Wtypro/obtainUserInfo" -> u == null ? result(-2, "登录已过期，请重新登录") : userInfo(u);
            case "/Weituyun/Log/addAPPBehavior" -> u == null ? result(-2, "请重新登录") : behaviour(u, p);
            case "/Weituyun/Banner/wszsBannerList" -> {
                List<Object> data = new ArrayList<>();
                for (int i = 1; i <= 3; i++) data.add(obj("link", base + "Weituyun/img/banner" + i + ".png"));
                yield result(1, "ok", "data", data);
            }
            case "/Weituyun/Banner/bannerClickLog" -> {
                bannerClicks.add(p.get("bannerType"));
                yield result(1, "ok");
            }
            case "/Weituyun/Wtypro/getPaymentPageData" -> {
                List<Object> info = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    BigDecimal mean = TIER_PRICES[i].divide(BigDecimal.valueOf(TIER_DAYS[i]), 2, RoundingMode.HALF_UP);
                    info.add(obj("vtype", i + 1, "vprice", TIER_PRICES[i], "wxvprice", TIER_PRICES[i],
                            "mean", mean.toPlainString()));
                }
                yield result(1, "ok", "info", info);
            }
            case "/Weituyun/AlipayqljsfFive/wtyAlipay" -> alipay(u, p);
            case "/Weituyun/Wxpaycreorder/createOrder" -> wxpay(u, p);
            case "/Weituyun/Salewxcode/getSaleCode" -> u == null ? result(-2, "请重新登录")
                    : result(1, "ok", "info", obj("wxcode", "weiwei_sale0" + ((u.id - 1) % 3 + 1)));
            case "/Weituyun/Salewxcode/getkefuWx" -> result(1, "ok", "info", obj("wxcode", "weiwei_kefu"));
            case "/Weituyun/Userextend/advertisingStatus" -> result(1, "ok", "status", 0);
            default -> null;
        };
    }

    private Map<String, Object> sendVerifyMsg(String phone) {
        if (phone == null || phone.isBlank()) return result(0, "请输入手机号");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone.trim(), code);
        System.out.println("[stand-in] verify code for " + phone.trim() + ": " + code);
        return result(1, "验证码已发送");
    }

    private Map<String, Object> register(String phone, String verifyCode) {
        if (phone == null || phone.isBlank()) return result(0, "请输入手机号");
        String ph = phone.trim();
        String sent = codes.get(ph);
        if (sent == null || verifyCode == null || !sent.equals(verifyCode.trim())) return result(0, "验证码错误");
        codes.remove(ph);
        User u = usersByPhone.computeIfAbsent(ph,
                k -> new User(usersByPhone.size() + 1, k, System.currentTimeMillis()));
        String token = randomHex();
        tokens.put(token, u);
        String nickname = "用户" + ph.substring(Math.max(0, ph.length() - 4));
        return result(1, "登录成功", "info", obj("userToken", token, "nickname", nickname,
                "headimgurl", base + "Weituyun/img/head.png", "phone", u.phone));
    }

    private Map<String, Object> userInfo(User u) {
        long now = System.currentTimeMillis();
        boolean member = isMember(u, now);
        LocalDate today = day(now);
        long cleared = behaviourLog.stream().filter(b -> b.user() == u
                && "清除未读消息".equals(b.pageBehavior()) && day(b.time()).equals(today)).count();
        return result(1, "ok", "info", obj(
                "membershipduetime", u.due == null ? null : fmt(u.due),
                "memberstate", member ? u.memberState : 0,
                "clearmesss", member ? 1 : Math.max(0, 1 - cleared),
                "registertime", fmt(u.registerTime),
                "Discount", !member && now < u.registerTime + DAY,
                "InvitationUrl", String.format("%sWeituyun/invite?code=WW%06d", base, u.id)));
    }

    private Map<String, Object> behaviour(User u, Map<String, String> p) {
        long now = System.currentTimeMillis();
        behaviourLog.add(new Behaviour(u, p.get("pageName"), p.get("pageBehavior"), p.get("equipmentNo"), now));
        return isMember(u, now) ? result(1, "ok") : result(-3, "开通会员即可无限制使用");
    }

    private Map<String, Object> alipay(User u, Map<String, String> p) {
        if (u == null) return result(-2, "请重新登录");
        Order o = newOrder(u, p, "ZFB");
        if (o == null) return result(0, "订单金额不符");
        String biz = gson.toJson(obj("out_trade_no", o.outTradeNo(), "total_amount", o.amount().toPlainString(),
                "subject", "会员-" + TIER_NAMES[o.vtype() - 1], "product_code", "QUICK_MSECURITY_PAY"));
        String s = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                + URLEncoder.encode(fmt(System.currentTimeMillis()), UTF_8)
                + "&biz_content=" + URLEncoder.encode(biz, UTF_8);
        // The sign here is the lowercase hex SHA-256 of the order string with a fixed secret
        // appended, and the order string carries no sign_type. Alipay's own app-pay order strings
        // instead carry sign_type, usually RSA2, and a URL-encoded Base64 RSA signature made with
        // the merchant's private key.
        return result(1, "ok", "orderString", s + "&sign=" + digest("SHA-256", s + SECRET));
    }

    private Map<String, Object> wxpay(User u, Map<String, String> p) {
        if (u == null) return result(-2, "请重新登录", "info", obj("errorMsg", "fail"));
        if (newOrder(u, p, "WX") == null) return result(0, "订单金额不符", "info", obj("errorMsg", "fail"));
        String appid = "wx0000000000000000", partnerid = "1900000109";
        String prepayid = "wx" + randomHex(), noncestr = randomHex();
        long ts = System.currentTimeMillis() / 1000;
        String sign = digest("MD5", "appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid="
                + partnerid + "&prepayid=" + prepayid + "&timestamp=" + ts + "&key=" + SECRET).toUpperCase(Locale.ROOT);
        return result(1, "ok", "info", obj("errorMsg", "success", "responseData", obj("app_response",
                obj("appid", appid, "partnerid", partnerid, "prepayid", prepayid, "noncestr", noncestr,
                        "timestamp", ts, "sign", sign))));
    }

    private Order newOrder(User u, Map<String, String> p, String channel) {
        int vtype;
        BigDecimal amount;
        try {
            vtype = Integer.parseInt(p.get("vtype").trim());
            amount = new BigDecimal(p.get("total_amount").trim());
        } catch (RuntimeException e) {
            return null;
        }
        if (vtype < 1 || vtype > 3 || amount.compareTo(TIER_PRICES[vtype - 1]) != 0) return null;
        String no = channel + System.currentTimeMillis() + (++orderSeq);
        Order o = new Order(no, channel, u, vtype, TIER_PRICES[vtype - 1]);
        orders.add(o);
        return o;
    }

    private static boolean isMember(User u, long now) {
        return u.due != null && u.due > now;
    }

    private static LocalDate day(long millis) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    private static String fmt(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(FMT);
    }

    private String randomHex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String digest(String algorithm, String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int index) throws IOException {
        int w = index < 3 ? 720 : 96, h = index < 3 ? 300 : 96;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, IMAGE_COLOURS[index]);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, Object> result(int code, String msg, Object... more) {
        Map<String, Object> r = obj("code", code, "msg", msg);
        r.putAll(obj(more));
        return r;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
