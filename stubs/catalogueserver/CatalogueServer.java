// Stand-in for the theme / icon-pack / wallpaper catalogue server (apps.vendor.example/data/launcheros/),
// which can't be had here. A small HTTP server on 127.0.0.1 that answers the requests of ThemeApi,
// IconPackApi (both), WallpaperApi and app.sticker.WallpaperApi (themes_user, icon_packs_user: the user's own) from data/catalogue.json beside it:
// lists page, sort and filter (category, search, new, sale, price, top, liked/owned), details and
// suggestions are looked up, likes/favourites/owned posted to update_user_pack are kept in memory.
// Images are solid PNGs in each item's colour and icon-pack zips are built from them on request.
// Start: CatalogueServer.start() (tests, start runner) or its main(port); then the system property
// catalogue.url holds its base URL, which policy.ServerEndpoints hands to the code.
package catalogueserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CatalogueServer {
    public static final String PROPERTY = "catalogue.url";
    private static CatalogueServer running;

    private final JsonObject data;
    private final HttpServer server;
    /** "liked:0:101" -> true: what update_user_pack set, by flag, item type and id. */
    private final Map<String, Boolean> userFlags = new ConcurrentHashMap<>();

    public CatalogueServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "catalogue-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts one server for this process (once) and points catalogue.url at it. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new CatalogueServer(new File(System.getProperty("catalogue.data",
                        "stubs/catalogueserver/data/catalogue.json")), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(PROPERTY, running.baseUrl());
        }
        return running.baseUrl();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        CatalogueServer s = new CatalogueServer(new File(args.length > 1 ? args[1]
                : "stubs/catalogueserver/data/catalogue.json"), port);
        System.out.println("catalogue server on " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            if (path.startsWith("zips/") && path.endsWith(".zip")) {
                byte[] zip = zip(path.substring(5, path.length() - 4));
                if (zip == null) send(ex, 404, "text/plain", "no such pack".getBytes());
                else send(ex, 200, "application/zip", zip);
                return;
            }
            JsonElement body;
            if ("POST".equals(ex.getRequestMethod()) && path.equals("update_user_pack")) {
                body = update(readAll(ex.getRequestBody()));
            } else {
                body = answer(path, q, base);
            }
            if (body == null) {
                send(ex, 404, "application/json", "{\"status\":false,\"message\":\"not found\"}".getBytes());
            } else {
                send(ex, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", ("{\"status\":false,\"message\":\"" + e.getMessage() + "\"}").getBytes());
        }
    }

    private JsonElement answer(String path, Map<String, List<String>> q, String base) {
        String lang = one(q, "lang", "en");
        switch (path) {
            case "themes.json":
                return list(items("themes", 0, q), q, it -> theme(it, lang, base));
            case "icon_packs.json":
                return list(items("icon_packs", 1, q), q, it -> iconPack(it, lang, base));
            case "theme_categories.json":
            case "icon_pack_categories.json":
            case "wallpaper_categories.json":
                return categories(q, lang, base);
            case "wallpapers.json":
                if (!q.containsKey("page")) return userIds("wallpapers", 2, q);
                return list(items("wallpapers", 2, q), q, it -> wallpaper(it, lang, base));
            case "icon_packs_user":
                return list(items("icon_packs", 1, q), q, it -> iconPackDto(it, lang, base));
            case "themes_user":
                return list(items("themes", 0, q), q, it -> themeDto(it, lang, base));
            case "wallpapers_collections.json":
                return collections(base);
            default:
        }
        Matcher m = Pattern.compile("(themes|icon_packs|wallpapers)/(\\d+)(\\.json)?").matcher(path);
        if (!m.matches()) return null;
        String table = m.group(1);
        int id = Integer.parseInt(m.group(2));
        JsonObject item = byId(table, id);
        if (table.equals("icon_packs") && !q.containsKey("signature") && item != null) {
            // Suggestion: the other packs sharing a category with this one.
            Set<Integer> cats = ints(item.getAsJsonArray("category"));
            List<JsonObject> same = filter(table, it -> it.get("id").getAsInt() != id
                    && ints(it.getAsJsonArray("category")).stream().anyMatch(cats::contains));
            return list(same, q, it -> iconPack(it, lang, base));
        }
        if (table.equals("wallpapers") && item == null) {
            JsonObject cat = byId("categories", id);
            if (cat == null) return null;
            return list(filter(table, it -> ints(it.getAsJsonArray("category")).contains(id)), q,
                    it -> wallpaper(it, lang, base));
        }
        if (item == null) {
            JsonObject r = response(new JsonArray(), 0, 1, 0);
            r.addProperty("status", false);
            r.addProperty("message", "not found");
            return r;
        }
        JsonArray one = new JsonArray();
        one.add(table.equals("themes") ? theme(item, lang, base)
                : table.equals("icon_packs") ? iconPack(item, lang, base) : wallpaper(item, lang, base));
        return response(one, 1, 1, 1);
    }

    // ---- lists ----

    private List<JsonObject> items(String table, int type, Map<String, List<String>> q) {
        List<Predicate<JsonObject>> rules = new ArrayList<>();
        List<Integer> categories = new ArrayList<>();
        for (String key : new String[]{"category_id", "category_ids"}) {
            for (String v : q.getOrDefault(key, List.of())) {
                for (String s : v.split(",")) if (!s.isBlank()) categories.add(Integer.parseInt(s.trim()));
            }
        }
        if (!categories.isEmpty()) {
            rules.add(it -> ints(it.getAsJsonArray("category")).stream().anyMatch(categories::contains));
        }
        String search = one(q, "search", null);
        if (search != null && !search.isBlank()) {
            String s = search.toLowerCase(Locale.ROOT).trim();
            rules.add(it -> text(it, "name").toLowerCase(Locale.ROOT).contains(s)
                    || text(it, "description").toLowerCase(Locale.ROOT).contains(s));
        }
        if ("1".equals(one(q, "is_new", null))) rules.add(it -> bool(it, "is_new"));
        if ("1".equals(one(q, "is_sale", null))) rules.add(it -> num(it, "discount") > 0);
        if ("1".equals(one(q, "is_top", null))) rules.add(it -> bool(it, "is_top"));
        String filter = one(q, "filter", "all");
        if (filter.equals("free")) rules.add(it -> num(it, "credit") == 0);
        if (filter.equals("paid")) rules.add(it -> num(it, "credit") > 0);
        if ("1".equals(one(q, "is_favorited", null))) rules.add(it -> flag("favorited", type, it));
        if ("1".equals(one(q, "is_owned", null))) rules.add(it -> flag("owned", type, it));
        if (table.equals("wallpapers") && q.containsKey("type")) {
            // type 1: wallpapers of featured categories (3), 0: of collections (2).
            String t = one(q, "type", "");
            int catType = t.equals("1") ? 3 : t.equals("0") ? 2 : -1;
            if (catType >= 0) rules.add(it -> ints(it.getAsJsonArray("category")).stream()
                    .map(c -> byId("categories", c)).anyMatch(c -> c != null && num(c, "type") == catType));
        }
        String categoryName = one(q, "category", null);
        if (categoryName != null && !categoryName.isBlank()) {
            rules.add(it -> ints(it.getAsJsonArray("category")).stream().map(c -> byId("categories", c))
                    .anyMatch(c -> c != null && text(c, "name").equalsIgnoreCase(categoryName.trim())));
        }
        if ("1".equals(one(q, "is_suggestion", null))) {
            // Suggested: those not yet owned.
            rules.add(it -> !flag("owned", type, it));
        }
        String suggestion = one(q, "suggestion_id", null);
        if (suggestion != null) {
            JsonObject of = byId(table, Integer.parseInt(suggestion));
            Set<Integer> cats = of == null ? Set.of() : ints(of.getAsJsonArray("category"));
            rules.add(it -> of != it && ints(it.getAsJsonArray("category")).stream().anyMatch(cats::contains));
        }
        String listId = one(q, "list_id", null);
        if (listId != null && !listId.isBlank()) {
            Set<Integer> ids = new java.util.HashSet<>();
            for (String s : listId.split(",")) if (!s.isBlank()) ids.add(Integer.parseInt(s.trim()));
            rules.add(it -> ids.contains(it.get("id").getAsInt()));
        }
        List<JsonObject> found = filter(table, it -> rules.stream().allMatch(r -> r.test(it)));
        found.sort(order(one(q, "order_by", "weight"), one(q, "order", "desc")));
        return found;
    }

    private static Comparator<JsonObject> order(String by, String order) {
        Comparator<JsonObject> c;
        switch (by) {
            case "name": c = Comparator.comparing(it -> text(it, "name").toLowerCase(Locale.ROOT)); break;
            case "date": c = Comparator.comparingInt(it -> num(it, "date")); break;
            case "apply": c = Comparator.comparingInt(it -> num(it, "applies")); break;
            default: c = Comparator.comparingInt(it -> num(it, "weight"));
        }
        return "asc".equalsIgnoreCase(order) ? c : c.reversed();
    }

    private JsonObject list(List<JsonObject> all, Map<String, List<String>> q,
            java.util.function.Function<JsonObject, JsonObject> shape) {
        int page = Math.max(1, Integer.parseInt(one(q, "page", "1")));
        int limit = Math.max(1, Integer.parseInt(one(q, "limit", "20")));
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * limit;
        for (int i = (int) Math.min(from, all.size()); i < all.size() && i < from + limit; i++) {
            out.add(shape.apply(all.get(i)));
        }
        return response(out, all.size(), page, limit);
    }

    private JsonObject userIds(String table, int type, Map<String, List<String>> q) {
        List<JsonObject> found = items(table, Integer.parseInt(one(q, "type", String.valueOf(type))), q);
        JsonArray ids = new JsonArray();
        for (JsonObject it : found) ids.add(it.get("id").getAsInt());
        return response(ids, found.size(), 1, found.size());
    }

    private JsonObject categories(Map<String, List<String>> q, String lang, String base) {
        int type = Integer.parseInt(one(q, "type", "0"));
        List<JsonObject> found = filter("categories", it -> num(it, "type") == type);
        found.sort(order(one(q, "order_by", "weight"), one(q, "order", "desc")));
        return list(found, q, c -> {
            JsonObject r = named(c, lang);
            r.addProperty("weight", num(c, "weight"));
            r.addProperty("is_new", bool(c, "is_new"));
            r.addProperty("preview_image", img(base, "category", c, 0));
            r.addProperty("landscape_image", img(base, "category", c, 1));
            r.addProperty("collection_icon", img(base, "category", c, 2));
            r.addProperty("gradient_colors", text(c, "gradient_colors"));
            if (type >= 2) {
                JsonArray walls = new JsonArray();
                int id = c.get("id").getAsInt();
                for (JsonObject w : filter("wallpapers", it -> ints(it.getAsJsonArray("category")).contains(id))) {
                    walls.add(wallpaper(w, lang, base));
                }
                r.add("wallpapers", walls);
                r.addProperty("count", walls.size());
            }
            return r;
        });
    }

    private JsonObject collections(String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("id", c.get("id").getAsLong());
            r.add("localize_name", c.get("localize"));
            r.addProperty("simple_name", text(c, "simple_name"));
            r.addProperty("weight", num(c, "weight"));
            r.addProperty("tab_weight", num(c, "tab_weight"));
            r.addProperty("background_color", text(c, "background_color"));
            r.addProperty("icon", img(base, "collection", c, 0));
            JsonArray items = new JsonArray();
            for (JsonElement ie : c.getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject().deepCopy();
                i.addProperty("url", img(base, "collection", i, 1));
                i.addProperty("thumb", img(base, "collection", i, 0));
                items.add(i);
            }
            r.add("wallpaper_items", items);
            out.add(r);
        }
        JsonObject r = response(out, out.size(), 1, out.size());
        long now = System.currentTimeMillis();
        r.addProperty("created_at", now);
        r.addProperty("updated_at", now);
        return r;
    }

    // ---- shapes the code parses ----

    private JsonObject common(JsonObject it, int type, String lang) {
        JsonObject r = named(it, lang);
        int id = it.get("id").getAsInt();
        r.addProperty("weight", num(it, "weight"));
        r.addProperty("is_new", bool(it, "is_new"));
        r.addProperty("is_hidden", false);
        boolean liked = flag("liked", type, it);
        r.addProperty("is_liked", liked);
        r.addProperty("is_favorited", flag("favorited", type, it));
        r.addProperty("is_owned", flag("owned", type, it));
        r.addProperty("like_number", num(it, "like_number") + (liked ? 1 : 0));
        r.addProperty("credit", num(it, "credit"));
        r.addProperty("discount", num(it, "discount"));
        r.addProperty("description", text(it, "description"));
        return r;
    }

    private JsonObject theme(JsonObject it, String lang, String base) {
        JsonObject r = common(it, 0, lang);
        JsonArray images = new JsonArray();
        for (int i = 0; i < 3; i++) images.add(img(base, "theme", it, i));
        r.add("thumbs", images);
        r.add("images", images);
        r.addProperty("preview", img(base, "theme", it, 0));
        r.add("category", categoryList(it, lang, base));
        JsonObject pack = byId("icon_packs", num(it, "icon_pack"));
        if (pack != null) r.add("icon_pack", iconPack(pack, lang, base));
        JsonObject wall = byId("wallpapers", num(it, "wallpaper"));
        if (wall != null) r.add("wallpaper", wallpaper(wall, lang, base));
        return r;
    }

    /** The older theme shape (themes_user): one category object, the icon pack in its older shape. */
    private JsonObject themeDto(JsonObject it, String lang, String base) {
        JsonObject r = theme(it, lang, base);
        JsonArray cats = r.getAsJsonArray("category");
        r.remove("category");
        if (cats.size() > 0) r.add("category", cats.get(0));
        JsonObject pack = byId("icon_packs", num(it, "icon_pack"));
        if (pack != null) r.add("icon_pack", iconPackDto(pack, lang, base));
        return r;
    }

    private JsonObject iconPack(JsonObject it, String lang, String base) {
        JsonObject r = common(it, 1, lang);
        r.addProperty("config", config(it, base));
        r.addProperty("thumb", img(base, "icon", it, 0));
        r.addProperty("background_color", text(it, "background_color"));
        r.addProperty("foreground_color", text(it, "foreground_color"));
        r.add("category", categoryList(it, lang, base));
        return r;
    }

    /** The older shape (icon_packs_user): one category object, the zip fields named as in the model. */
    private JsonObject iconPackDto(JsonObject it, String lang, String base) {
        JsonObject r = iconPack(it, lang, base);
        JsonArray cats = r.getAsJsonArray("category");
        r.remove("category");
        if (cats.size() > 0) r.add("category", cats.get(0));
        r.addProperty("iconZipUrl", base + "zips/" + text(it, "zip_name") + ".zip");
        r.addProperty("iconZipName", text(it, "zip_name"));
        r.addProperty("backgroundColor", text(it, "background_color"));
        r.addProperty("foregroundColor", text(it, "foreground_color"));
        return r;
    }

    /** The icon model the pack stands for, as the JSON string the app reads (IconModelKt.iconFromJson). */
    private String config(JsonObject it, String base) {
        JsonObject c = new JsonObject();
        c.addProperty("id", it.get("id").getAsInt());
        c.addProperty("name", text(it, "name"));
        c.addProperty("style", text(it, "style").isEmpty() ? "ADAPTIVE" : text(it, "style"));
        c.addProperty("type", "SERVER");
        c.addProperty("server_id", it.get("id").getAsInt());
        c.addProperty("thumb_url", img(base, "icon", it, 0));
        c.addProperty("iconZipUrl", base + "zips/" + text(it, "zip_name") + ".zip");
        c.addProperty("iconZipName", text(it, "zip_name"));
        return c.toString();
    }

    private JsonObject wallpaper(JsonObject it, String lang, String base) {
        JsonObject r = common(it, 2, lang);
        r.addProperty("url", img(base, "wallpaper", it, 1));
        r.addProperty("thumb", img(base, "wallpaper", it, 0));
        r.addProperty("price", num(it, "credit"));
        JsonArray cats = it.getAsJsonArray("category");
        if (cats.size() > 0) r.addProperty("collection_id", cats.get(0).getAsInt());
        JsonArray collection = new JsonArray();
        JsonArray featured = new JsonArray();
        for (JsonElement c : categoryList(it, lang, base)) {
            (num(byId("categories", c.getAsJsonObject().get("id").getAsInt()), "type") == 3 ? featured : collection).add(c);
        }
        r.add("collection", collection);
        r.add("feature", featured);
        return r;
    }

    private JsonArray categoryList(JsonObject it, String lang, String base) {
        JsonArray out = new JsonArray();
        for (int id : ints(it.getAsJsonArray("category"))) {
            JsonObject c = byId("categories", id);
            if (c == null) continue;
            JsonObject r = named(c, lang);
            r.addProperty("weight", num(c, "weight"));
            r.addProperty("is_new", bool(c, "is_new"));
            r.addProperty("preview_image", img(base, "category", c, 0));
            r.addProperty("gradient_colors", text(c, "gradient_colors"));
            out.add(r);
        }
        return out;
    }

    private static JsonObject named(JsonObject it, String lang) {
        JsonObject r = new JsonObject();
        r.addProperty("id", it.get("id").getAsInt());
        r.addProperty("name", text(it, "name"));
        JsonObject loc = it.has("localize") ? it.getAsJsonObject("localize") : null;
        if (loc != null && loc.has(lang)) r.addProperty("localize_name", loc.get(lang).getAsString());
        return r;
    }

    private static JsonObject response(JsonArray data, int total, int page, int limit) {
        JsonObject r = new JsonObject();
        r.addProperty("status", true);
        r.addProperty("message", "");
        r.add("data", data);
        r.addProperty("total", total);
        r.addProperty("page", page);
        r.addProperty("limit", limit);
        return r;
    }

    // ---- user state ----

    private JsonObject update(String body) {
        Map<String, String> form = new HashMap<>();
        Matcher m = Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
        while (m.find()) form.put(m.group(1), m.group(2));
        if (form.isEmpty()) {
            for (Map.Entry<String, List<String>> e : query(body).entrySet()) form.put(e.getKey(), e.getValue().get(0));
        }
        JsonObject r = new JsonObject();
        String itemId = form.get("item_id");
        String type = form.getOrDefault("type", "0");
        String table = type.equals("1") ? "icon_packs" : type.equals("2") ? "wallpapers" : "themes";
        if (itemId == null || byId(table, Integer.parseInt(itemId)) == null) {
            r.addProperty("status", "false");
            r.addProperty("message", "unknown item");
            return r;
        }
        for (String f : new String[]{"liked", "favorited", "owned"}) {
            String v = form.get("is_" + f);
            if (v != null) userFlags.put(f + ":" + type + ":" + itemId, v.equals("1"));
        }
        r.addProperty("status", "success");
        return r;
    }

    private boolean flag(String name, int type, JsonObject it) {
        return userFlags.getOrDefault(name + ":" + type + ":" + it.get("id").getAsInt(), false);
    }

    // ---- images and zips ----

    private byte[] image(String path) {
        // images/<kind>/<id>_<n>.png: a solid picture in the item's colour, a shade lighter per n.
        Matcher m = Pattern.compile("images/(\\w+)/(\\d+)_(\\d+)\\.png").matcher(path);
        if (!m.matches()) return png(64, 64, 0x808080);
        int id = Integer.parseInt(m.group(2));
        JsonObject it = findAnywhere(id);
        int rgb = it == null ? 0x808080 : (int) Long.parseLong(text(it, "color").replace("#", ""), 16) & 0xFFFFFF;
        int shade = Integer.parseInt(m.group(3)) * 24;
        int r = Math.min(255, (rgb >> 16 & 255) + shade), g = Math.min(255, (rgb >> 8 & 255) + shade),
                b = Math.min(255, (rgb & 255) + shade);
        boolean wide = m.group(1).equals("wallpaper") && m.group(3).equals("1");
        return png(wide ? 108 : 64, wide ? 192 : 64, r << 16 | g << 8 | b);
    }

    private byte[] zip(String name) throws IOException {
        List<JsonObject> packs = filter("icon_packs", it -> text(it, "zip_name").equals(name));
        if (packs.isEmpty()) return null;
        JsonObject pack = packs.get(0);
        int fg = (int) Long.parseLong(text(pack, "color").replace("#", ""), 16) & 0xFFFFFF;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(name + "/"));
            z.closeEntry();
            z.putNextEntry(new ZipEntry(name + "/icons/"));
            z.closeEntry();
            for (int i = 1; i <= num(pack, "icons"); i++) {
                z.putNextEntry(new ZipEntry(name + "/icons/icon_" + i + ".png"));
                z.write(png(96, 96, tint(fg, i - 1))); // the pack's colour, lighter for each later icon
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** rgb moved step fifths of the way toward white, channel by channel. */
    static int tint(int rgb, int step) {
        int out = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int c = (rgb >> shift) & 0xFF;
            out |= (c + (255 - c) * step / 5) << shift;
        }
        return out;
    }

    /** A solid RGB PNG, encoded by hand (no imaging library needed). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 255);
                    raw.write(rgb >> 8 & 255);
                    raw.write(rgb & 255);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) idat.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(OutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = body.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---- helpers ----

    private static String img(String base, String kind, JsonObject it, int n) {
        return base + "images/" + kind + "/" + it.get("id").getAsInt() + "_" + n + ".png";
    }

    private JsonObject findAnywhere(int id) {
        for (String table : new String[]{"themes", "icon_packs", "wallpapers", "categories", "collections"}) {
            JsonObject it = byId(table, id);
            if (it != null) return it;
        }
        for (JsonElement c : data.getAsJsonArray("collections")) {
            for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsInt() == id) return i.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byId(String table, int id) {
        List<JsonObject> found = filter(table, it -> it.get("id").getAsInt() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> rule) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (rule.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static Set<Integer> ints(JsonArray a) {
        Set<Integer> out = new java.util.LinkedHashSet<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsInt());
        return out;
    }

    private static String text(JsonObject it, String key) {
        return it.has(key) && !it.get(key).isJsonNull() ? it.get(key).getAsString() : "";
    }

    private static int num(JsonObject it, String key) {
        return it != null && it.has(key) ? it.get(key).getAsInt() : 0;
    }

    private static boolean bool(JsonObject it, String key) {
        return it.has(key) && it.get(key).getAsBoolean();
    }

    private static String one(Map<String, List<String>> q, String key, String fallback) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? fallback : v.get(0);
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
