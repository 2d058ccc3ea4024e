// Stands in for the app's seller API server (contract: shared/api.md). Serves every call from an
// in-memory state seeded at start with days relative to today; every write changes that state.
package sellerapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SellerApiServer {

    public static final String EMAIL = "seller@example.com";
    public static final String PASSWORD = "secret123";
    public static final String NAME = "王经理";

    private static final String API = "/api/v1/seller";
    private static final String UPDATE = "/wzr/android/update/newVersion.html";
    private static final String PACKAGE = "/wzr/android/update/jhsports.apk";
    private static final String IMAGES = "/system/stadium_photos/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] CATALOG = {"足球", "篮球", "台球", "赛车", "射箭", "游泳", "羽毛球",
            "乒乓球", "网球", "击剑", "瑜伽", "攀岩", "健身", "滑冰", "高尔夫", "保龄球", "滑雪", "马术",
            "舞蹈", "训练", "跆拳道", "泰拳", "休闲活动"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Stadium {
        int id;
        String name, description, phone, address, business_time, traffic, price_description,
                reservation_condition, published, score, longitude, latitude, admin_mobile,
                created_at, updated_at;
    }

    static class Yard {
        int id, stadium_id, yard_id;
        String name, description;
    }

    static class Slot {
        int id, stadium_yard_id, discount;
        String name, begin_at, end_at, day, weekday;
        float price;
    }

    static class UserOrder {
        int id;
        String state, price, consumer_code;
    }

    static class Order {
        int id, stadium_yard_id, available_stadium_yard_id, hour, is_reserved, user_order_id;
        String day, created_at, user_mobile, user_name, stadium_name, stadium_yard_name;
        boolean is_arrived, is_cancelled;
        float final_price;
        UserOrder user_order;
    }

    static class Photo {
        int id, stadium_id;
        long ordinal, image_file_size;
        String title, description, created_at, updated_at, image_file_name, image_content_type,
                image_updated_at, image_url;
        transient byte[] bytes;
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] data;

        Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    private static class NotFound extends RuntimeException {
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private ExecutorService executor;
    private volatile String updateVersion = "1";
    private volatile int packageDownloads;

    private final Stadium stadium = new Stadium();
    private final Map<Integer, Yard> yards = new LinkedHashMap<Integer, Yard>();
    private final Map<Integer, Slot> slots = new LinkedHashMap<Integer, Slot>();
    private final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    private final Map<Integer, UserOrder> userOrders = new LinkedHashMap<Integer, UserOrder>();
    private final Map<Integer, Photo> photos = new LinkedHashMap<Integer, Photo>();
    private int nextYard = 1, nextSlot = 11, nextOrder = 101, nextUserOrder = 501, nextPhoto = 1;

    public SellerApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        seed();
    }

    public void start() {
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String getRoot() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The version the update check reports (Updater.toVersionCode form, e.g. "2" or "1.0.3"). */
    public void setUpdateVersion(String version) {
        updateVersion = version;
    }

    /** How many times the update package was fetched. */
    public int getPackageDownloads() {
        return packageDownloads;
    }

    public static void main(String[] args) throws IOException {
        SellerApiServer s = new SellerApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        s.start();
        System.out.println("Seller API stand-in at " + s.getRoot() + ", seller " + EMAIL + " / " + PASSWORD);
    }

    private void seed() {
        LocalDate today = LocalDate.now();
        stadium.id = 1;
        stadium.name = "城南体育中心";
        stadium.description = "室内外综合场馆，提供足球、篮球、羽毛球场地。";
        stadium.phone = "028-86001234";
        stadium.address = "城南区体育路8号";
        stadium.business_time = "09:00-22:00";
        stadium.traffic = "地铁1号线体育馆站B口步行300米";
        stadium.price_description = "周末及节假日价格上浮20%";
        stadium.reservation_condition = "提前一天预订";
        stadium.published = "true";
        stadium.score = "4.5";
        stadium.longitude = "104.0657";
        stadium.latitude = "30.6595";
        stadium.admin_mobile = "13800000000";
        stadium.created_at = stadium.updated_at = TIME.format(today.minusDays(90).atTime(9, 0));

        yard(1, "1号足球场", "五人制人造草坪");
        yard(2, "室内篮球场", "木地板，可半场");
        yard(7, "羽毛球3号场", "塑胶地面");

        slot(1, "上午场", "09:00", "11:00", 300, 10, null);          // 11
        slot(1, "晚场", "19:00", "21:00", 400, 9, null);             // 12
        slot(2, "下午场", "14:00", "16:00", 200, 10, null);          // 13
        slot(2, "晚场", "19:00", "21:00", 260, 10, null);            // 14
        slot(3, "早场", "08:00", "10:00", 60, 10, null);             // 15
        slot(3, "特惠场", "12:00", "14:00", 50, 8, today);           // 16
        slot(1, "加时场", "21:00", "22:00", 150, 10, today.plusDays(1)); // 17

        UserOrder pair = order(11, today, "completed", 0, "张三", "13800000001", null).user_order; // 101
        order(13, today, "used", 0, "李四", "13800000002", null);                 // 102
        order(16, today, "completed", 1, NAME, stadium.phone, null);              // 103 hold
        order(12, today.minusDays(1), "used", 0, "王五", "13800000003", null);    // 104
        order(14, today.minusDays(1), "canceled", 0, "赵六", "13800000004", null); // 105
        order(15, today.minusDays(3), "completed", 0, "孙七", "13800000005", null); // 106
        order(11, today.minusDays(5), "used", 0, "周八", "13800000006", null);    // 107
        order(13, today.minusDays(12), "completed", 0, "吴九", "13800000007", null); // 108
        order(15, today.minusDays(20), "canceled", 0, "郑十", "13800000008", null); // 109
        order(17, today.plusDays(1), "completed", 0, "钱一", "13800000009", null); // 110
        order(14, today.plusDays(2), "completed", 1, NAME, stadium.phone, null);  // 111 hold
        order(12, today, "completed", 0, "张三", "13800000001", pair);            // 112, same user order as 101

        photo("场馆正门", "正门入口", 1, "front.png", "image/png", png(0xC62828));
        photo("球场全景", "室内篮球场", 2, "court.png", "image/png", png(0x2E7D32));
    }

    private Yard yard(int catalogId, String name, String description) {
        Yard y = new Yard();
        y.id = nextYard++;
        y.stadium_id = stadium.id;
        y.yard_id = catalogId;
        y.name = name;
        y.description = description;
        yards.put(y.id, y);
        return y;
    }

    private void slot(int yardId, String name, String begin, String end, float price, int discount, LocalDate day) {
        Slot s = new Slot();
        s.id = nextSlot++;
        s.stadium_yard_id = yardId;
        s.name = name;
        s.begin_at = begin;
        s.end_at = end;
        s.price = price;
        s.discount = discount;
        s.day = day == null ? null : day.toString();
        s.weekday = day == null ? null : "星期" + "一二三四五六天".charAt(day.getDayOfWeek().getValue() - 1);
        slots.put(s.id, s);
    }

    private Order order(int slotId, LocalDate day, String state, int reserved, String user, String mobile, UserOrder uo) {
        Slot s = slots.get(slotId);
        Order o = new Order();
        o.id = nextOrder++;
        o.stadium_yard_id = s.stadium_yard_id;
        o.available_stadium_yard_id = s.id;
        o.day = day.toString();
        o.hour = Integer.parseInt(s.begin_at.split(":")[0].trim());
        o.is_reserved = reserved;
        o.is_arrived = "used".equals(state);
        o.is_cancelled = "canceled".equals(state);
        o.final_price = reserved == 1 ? 0 : s.price * s.discount / 10f;
        o.user_name = user;
        o.user_mobile = mobile;
        LocalDate created = day.isAfter(LocalDate.now()) ? LocalDate.now() : day.minusDays(1);
        o.created_at = TIME.format(created.atTime(10, o.id % 60));
        if (uo == null) {
            uo = new UserOrder();
            uo.id = nextUserOrder++;
            uo.state = state;
            uo.price = "0.00";
            uo.consumer_code = String.format(Locale.ROOT, "%08d", uo.id * 7919L % 100000000L);
            userOrders.put(uo.id, uo);
        }
        uo.price = String.format(Locale.ROOT, "%.2f", Float.parseFloat(uo.price) + o.final_price);
        o.user_order = uo;
        o.user_order_id = uo.id;
        orders.put(o.id, o);
        return o;
    }

    private Photo photo(String title, String description, long ordinal, String fileName, String type, byte[] bytes) {
        Photo p = new Photo();
        p.id = nextPhoto++;
        p.stadium_id = stadium.id;
        p.title = title;
        p.description = description;
        p.ordinal = ordinal;
        p.created_at = p.updated_at = p.image_updated_at = TIME.format(LocalDateTime.now());
        p.image_file_name = fileName;
        p.image_content_type = type;
        p.image_file_size = bytes.length;
        p.bytes = bytes;
        try {
            p.image_url = IMAGES + p.id + "/original/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        photos.put(p.id, p);
        return p;
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            Reply r;
            if (path.startsWith(API) && !authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Application\"");
                r = new Reply(401, "text/plain; charset=utf-8", "HTTP Basic: Access denied.".getBytes(StandardCharsets.UTF_8));
            } else {
                try {
                    synchronized (this) {
                        r = answer(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                                ex.getRequestHeaders().getFirst("Content-Type"), body);
                    }
                } catch (NotFound e) {
                    r = error(404, "Not found");
                } catch (RuntimeException e) {
                    r = error(422, String.valueOf(e.getMessage()));
                }
            }
            if (r.type != null) {
                ex.getResponseHeaders().set("Content-Type", r.type);
            }
            ex.sendResponseHeaders(r.status, r.data == null ? -1 : r.data.length);
            if (r.data != null) {
                OutputStream out = ex.getResponseBody();
                out.write(r.data);
            }
        } finally {
            ex.close();
        }
    }

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return pair.equals(EMAIL + ":" + PASSWORD);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private Reply answer(String method, String path, String query, String type, byte[] body) {
        if (path.equals(UPDATE)) {
            JsonObject content = new JsonObject();
            content.addProperty("version", updateVersion);
            content.addProperty("url", getRoot() + PACKAGE);
            content.addProperty("description", "新版本 " + updateVersion + "：修复已知问题");
            return json(wrap("content", content));
        }
        if (path.equals(PACKAGE)) {
            // The package body is a short text naming the version rather than an installable
            // Android package, so a client can count and check the download but cannot install
            // what it gets.
            packageDownloads++;
            return new Reply(200, "application/vnd.android.package-archive",
                    ("stand-in package " + updateVersion).getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith(IMAGES)) {
            Photo p = find(photos, Integer.parseInt(path.split("/")[3]));
            return new Reply(200, p.image_content_type, p.bytes);
        }
        if (!path.startsWith(API)) {
            throw new NotFound();
        }
        // "/stadiums/1/stadium_yards/2" becomes the route "/stadiums/#/stadium_yards/#" with ids [1, 2]
        List<Integer> ids = new ArrayList<Integer>();
        StringBuffer route = new StringBuffer(method).append(' ');
        Matcher m = Pattern.compile("/(\\d+)(?=/|$)").matcher(path.substring(API.length()));
        while (m.find()) {
            ids.add(Integer.valueOf(m.group(1)));
            m.appendReplacement(route, "/#");
        }
        m.appendTail(route);
        if (!ids.isEmpty() && ids.get(0) != stadium.id) {
            throw new NotFound();
        }
        Map<String, String> form = form(query);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        switch (route.toString()) {
            case "GET /user": {
                JsonObject user = new JsonObject();
                user.addProperty("id", 1);
                user.addProperty("email", EMAIL);
                user.addProperty("name", NAME);
                return json(wrap("user", user));
            }
            case "GET /catelogs": {
                JsonArray list = new JsonArray();
                for (int i = 0; i < CATALOG.length; i++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", i + 1);
                    c.addProperty("name", CATALOG[i]);
                    list.add(c);
                }
                return json(list);
            }
            case "GET /stadiums/#":
                return json(wrap("stadium", stadiumJson(form.get("day"))));
            case "PUT /stadiums/#": {
                for (String key : new String[] {"name", "address", "phone", "business_time", "traffic", "description"}) {
                    if (form.containsKey("stadium[" + key + "]")) {
                        setField(stadium, key, form.get("stadium[" + key + "]"));
                    }
                }
                stadium.updated_at = TIME.format(LocalDateTime.now());
                return json(wrap("stadium", stadiumJson(null)));
            }
            case "GET /stadiums/#/stadium_yards": {
                JsonArray list = new JsonArray();
                for (Yard y : yards.values()) {
                    list.add(wrap("stadium_yard", gson.toJsonTree(y)));
                }
                return json(list);
            }
            case "POST /stadiums/#/stadium_yards": {
                Yard y = yard(0, null, null);
                setYard(y, form);
                return json(wrap("stadium_yard", gson.toJsonTree(y)));
            }
            case "PUT /stadiums/#/stadium_yards/#": {
                Yard y = find(yards, ids.get(1));
                setYard(y, form);
                return json(wrap("stadium_yard", gson.toJsonTree(y)));
            }
            case "DELETE /stadiums/#/stadium_yards/#": {
                Yard y = find(yards, ids.get(1));
                yards.remove(y.id);
                for (Iterator<Slot> i = slots.values().iterator(); i.hasNext(); ) {
                    if (i.next().stadium_yard_id == y.id) {
                        i.remove();
                    }
                }
                for (Order o : new ArrayList<Order>(orders.values())) {
                    if (o.stadium_yard_id == y.id) {
                        removeOrder(o);
                    }
                }
                return new Reply(200, null, null);
            }
            case "GET /stadiums/#/stadium_yards/#/available_stadium_yards": {
                Yard y = find(yards, ids.get(1));
                JsonArray list = new JsonArray();
                for (Slot s : slots.values()) {
                    if (s.stadium_yard_id == y.id) {
                        list.add(wrap("available_stadium_yard", gson.toJsonTree(s)));
                    }
                }
                return json(list);
            }
            case "POST /stadiums/#/stadium_yards/#/available_stadium_yards": {
                Slot s = new Slot();
                s.stadium_yard_id = find(yards, ids.get(1)).id;
                setSlot(s, form);
                s.id = nextSlot++;
                slots.put(s.id, s);
                return json(wrap("available_stadium_yard", gson.toJsonTree(s)));
            }
            case "PUT /stadiums/#/stadium_yards/#/available_stadium_yards/#": {
                Slot s = slotOf(ids.get(1), ids.get(2));
                setSlot(s, form);
                return json(wrap("available_stadium_yard", gson.toJsonTree(s)));
            }
            case "DELETE /stadiums/#/stadium_yards/#/available_stadium_yards/#":
                slots.remove(slotOf(ids.get(1), ids.get(2)).id);
                return new Reply(200, null, null);
            case "POST /stadiums/#/stadium_yards/#/stadium_yard_orders": {
                String p = "stadium_yard_reservation[";
                Slot s = slotOf(ids.get(1), Integer.parseInt(form.get(p + "available_stadium_yard_id]")));
                String reserved = form.get(p + "is_reserved]");
                Order o = order(s.id, LocalDate.parse(form.get(p + "day]")), "completed",
                        "true".equals(reserved) || "1".equals(reserved) ? 1 : 0, NAME, stadium.phone, null);
                o.created_at = TIME.format(LocalDateTime.now());
                return json(fresh(o));
            }
            case "DELETE /stadiums/#/stadium_yards/#/stadium_yard_orders/#": {
                Order o = find(orders, ids.get(2));
                if (o.stadium_yard_id != ids.get(1)) {
                    throw new NotFound();
                }
                removeOrder(o);
                return new Reply(200, null, null);
            }
            case "GET /stadiums/#/stadium_yard_orders": {
                JsonArray list = new JsonArray();
                for (Order o : orders.values()) {
                    list.add(wrap("stadium_yard_order", fresh(o)));
                }
                return json(list);
            }
            case "PUT /stadiums/#/user_orders/#/verify": {
                UserOrder uo = find(userOrders, ids.get(1));
                uo.state = "used";
                Order first = null;
                for (Order o : orders.values()) {
                    if (o.user_order_id == uo.id) {
                        o.is_arrived = true;
                        first = first == null ? o : first;
                    }
                }
                return json(wrap("stadium_yard_order", fresh(first)));
            }
            case "GET /stadiums/#/stadium_photos":
                return json(photoList());
            case "POST /stadiums/#/stadium_photos": {
                Map<String, Part> parts = multipart(body, type);
                Part image = parts.get("stadium_photo[image]");
                if (image == null || image.fileName == null) {
                    return error(422, "image missing");
                }
                String imageType = image.type;
                if (imageType == null || imageType.equals("application/octet-stream")) {
                    String guess = URLConnection.guessContentTypeFromName(image.fileName);
                    imageType = guess != null ? guess : "application/octet-stream";
                }
                Part ordinal = parts.get("stadium_photo[ordinal]");
                Photo p = photo(text(parts.get("stadium_photo[title]")), text(parts.get("stadium_photo[description]")),
                        ordinal == null || text(ordinal).trim().isEmpty() ? 0 : Long.parseLong(text(ordinal).trim()),
                        image.fileName, imageType, image.data);
                return json(wrap("stadium_photo", gson.toJsonTree(p)));
            }
            case "DELETE /stadiums/#/stadium_photos/#":
                photos.remove(find(photos, ids.get(1)).id);
                return new Reply(200, null, null);
            default:
                throw new NotFound();
        }
    }

    /** The stadium with its yards (each with its orders, of the given day when one is given) and photos. */
    private JsonObject stadiumJson(String day) {
        JsonObject s = gson.toJsonTree(stadium).getAsJsonObject();
        JsonArray yardList = new JsonArray();
        for (Yard y : yards.values()) {
            JsonObject yard = gson.toJsonTree(y).getAsJsonObject();
            JsonArray yardOrders = new JsonArray();
            for (Order o : orders.values()) {
                if (o.stadium_yard_id == y.id && (day == null || day.isEmpty() || day.equals(o.day))) {
                    yardOrders.add(wrap("stadium_yard_order", fresh(o)));
                }
            }
            yard.add("stadium_yard_orders", yardOrders);
            yardList.add(wrap("stadium_yard", yard));
        }
        s.addProperty("stadium_yards_count", yards.size());
        s.add("stadium_yards", yardList);
        s.add("stadium_photos", photoList());
        return s;
    }

    private JsonArray photoList() {
        List<Photo> list = new ArrayList<Photo>(photos.values());
        list.sort((a, b) -> a.ordinal != b.ordinal ? Long.compare(a.ordinal, b.ordinal) : a.id - b.id);
        JsonArray array = new JsonArray();
        for (Photo p : list) {
            array.add(wrap("stadium_photo", gson.toJsonTree(p)));
        }
        return array;
    }

    /** The order as JSON, with the stadium's and its yard's current names. */
    private JsonElement fresh(Order o) {
        Yard y = yards.get(o.stadium_yard_id);
        o.stadium_name = stadium.name;
        o.stadium_yard_name = y == null ? null : y.name;
        return gson.toJsonTree(o);
    }

    private void removeOrder(Order o) {
        orders.remove(o.id);
        for (Order other : orders.values()) {
            if (other.user_order_id == o.user_order_id) {
                return;
            }
        }
        userOrders.remove(o.user_order_id);
    }

    private Slot slotOf(int yardId, int slotId) {
        Slot s = find(slots, slotId);
        if (s.stadium_yard_id != find(yards, yardId).id) {
            throw new NotFound();
        }
        return s;
    }

    private static void setYard(Yard y, Map<String, String> form) {
        String p = "stadium_yard[";
        y.yard_id = Integer.parseInt(sent(form, p + "yard_id]", String.valueOf(y.yard_id)).trim());
        y.name = sent(form, p + "name]", y.name);
        y.description = sent(form, p + "description]", y.description);
    }

    private static void setSlot(Slot s, Map<String, String> form) {
        String p = "available_stadium_yard[";
        s.name = sent(form, p + "name]", s.name);
        s.begin_at = sent(form, p + "begin_at]", s.begin_at);
        s.end_at = sent(form, p + "end_at]", s.end_at);
        s.price = Float.parseFloat(sent(form, p + "price]", String.valueOf(s.price)).trim());
        s.discount = Integer.parseInt(sent(form, p + "discount]", String.valueOf(s.discount)).trim());
        s.day = emptyToNull(sent(form, p + "day]", s.day));
        s.weekday = emptyToNull(sent(form, p + "weekday]", s.weekday));
    }

    /** The sent value of a form key, or the old one when the key was not sent. */
    private static String sent(Map<String, String> form, String key, String old) {
        return form.containsKey(key) ? form.get(key) : old;
    }

    private static String emptyToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }

    private static <T> T find(Map<Integer, T> map, int id) {
        T t = map.get(id);
        if (t == null) {
            throw new NotFound();
        }
        return t;
    }

    private static void setField(Object o, String name, Object value) {
        try {
            o.getClass().getDeclaredField(name).set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private Reply json(JsonElement e) {
        return new Reply(200, JSON, gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private Reply error(int status, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("error", message);
        return new Reply(status, JSON, gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        try {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static class Part {
        String fileName, type;
        byte[] data;
    }

    private static String text(Part p) {
        return p == null ? null : new String(p.data, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, Part> multipart(byte[] body, String type) {
        Map<String, Part> parts = new HashMap<String, Part>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) {
            return parts;
        }
        String boundary = "--" + b.group(1);
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char a byte, so indexes match
        int i = s.indexOf(boundary);
        while (i >= 0 && !s.startsWith("--", i + boundary.length())) {
            int start = s.indexOf("\r\n\r\n", i);
            int end = s.indexOf("\r\n" + boundary, start);
            if (start < 0 || end < 0) {
                break;
            }
            String head = new String(s.substring(i + boundary.length(), start).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ct = Pattern.compile("(?im)^Content-Type:\\s*([^;\\r\\n]+)").matcher(head);
            Part p = new Part();
            p.fileName = file.find() ? file.group(1) : null;
            p.type = ct.find() ? ct.group(1).trim() : null;
            p.data = Arrays.copyOfRange(body, start + 4, end);
            if (name.find()) {
                parts.put(name.group(1), p);
            }
            i = end + 2;
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
