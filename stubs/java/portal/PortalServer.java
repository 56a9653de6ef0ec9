// Stand-in for the host's portal server: answers the module's six functions and serves images from a folder of JSON data, keeping stars and follows in memory.
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Wire format: POST /client.action?functionId=ID with the JSON params as the body. A reply is
 * 200 with a JSON object; an error is 400 (bad request, "code" "-1") or 404 (unknown function or
 * id, "code" "1") with {"code", "message"}. GET /img/NAME serves NAME from the data's img folder.
 * <p>
 * Data folder: channel/CHI.json (channelFloorWithList), template/TEMPLATEID.json (templateList:
 * {"moduleNum": page size, "contents": [...]}), cards/CHI.json (cardLandingPage), detail/ID.json
 * (jdDiscoveryNiceGoodsDetail: {"color", "authorPageJump", "data"}), img/*.png. The text "{host}"
 * in any reply becomes this server's host:port.
 */
public final class PortalServer {
    private static final String HOST_TOKEN = "{host}";

    private final HttpServer server;
    private final String host;
    private final Map<String, String> channels;
    private final Map<String, String> templates;
    private final Map<String, String> cards;
    private final Map<String, String> details;
    private final Map<String, byte[]> images;
    /**
     * Content id → its star state, seeded from the details' likeNum and hasLiked.
     */
    private final Map<String, Star> stars = new HashMap<>();
    /**
     * Every author id of the details, and those followed, seeded from hasFollowed "1".
     */
    private final Set<String> authors = new HashSet<>();
    private final Set<String> followed = new HashSet<>();

    private static final class Star {
        boolean liked;
        int count;
    }

    /**
     * A failure reply: the HTTP status and the "code" the client reads.
     */
    private static final class PortalException extends Exception {
        final int status;
        final String code;

        PortalException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private PortalServer(File dataDir, int port) throws IOException {
        channels = readTexts(new File(dataDir, "channel"));
        templates = readTexts(new File(dataDir, "template"));
        cards = readTexts(new File(dataDir, "cards"));
        details = readTexts(new File(dataDir, "detail"));
        images = new HashMap<>();
        File[] imageFiles = new File(dataDir, "img").listFiles();
        if (imageFiles != null) {
            for (File file : imageFiles) {
                images.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        for (String text : details.values()) {
            JSONObject data = JSON.parseObject(text).getJSONObject("data");
            Star star = new Star();
            star.liked = data.getIntValue("hasLiked") == 1;
            star.count = data.containsKey("likeNum") ? Integer.parseInt(data.getString("likeNum")) : 0;
            stars.put(data.getString("id"), star);
            String authorId = data.getString("authorId");
            authors.add(authorId);
            if ("1".equals(data.getString("hasFollowed"))) {
                followed.add(authorId);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        host = "127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/client.action", this::handleFunction);
        server.createContext("/img/", this::handleImage);
        server.start();
    }

    /**
     * Serves dataDir on 127.0.0.1 at a free port.
     */
    public static PortalServer start(File dataDir) throws IOException {
        return start(dataDir, 0);
    }

    /**
     * Serves dataDir on 127.0.0.1 at port (0 for a free one).
     */
    public static PortalServer start(File dataDir, int port) throws IOException {
        return new PortalServer(dataDir, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * host:port, the value for the portal.host setting.
     */
    public String getHost() {
        return host;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments: the data folder and the port.
     */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: PortalServer DATA_DIR PORT");
            System.exit(2);
        }
        PortalServer portal = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("portal.host=" + portal.getHost());
    }

    private static Map<String, String> readTexts(File dir) throws IOException {
        Map<String, String> texts = new HashMap<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".json")) {
                    texts.put(name.substring(0, name.length() - 5),
                            new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
            }
        }
        return texts;
    }

    private void handleFunction(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new PortalException(400, "-1", "POST expected");
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            reply = answer(functionId(exchange.getRequestURI().getRawQuery()), params);
        } catch (PortalException e) {
            status = e.status;
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = error("-1", String.valueOf(e));
        }
        byte[] bytes = reply.toJSONString().replace(HOST_TOKEN, host).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, bytes);
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] image = images.get(path.substring("/img/".length()));
        if (image == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, image);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String functionId(String query) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("functionId=")) {
                    return URLDecoder.decode(pair.substring("functionId=".length()), "UTF-8");
                }
            }
        }
        return null;
    }

    /**
     * Runs on the server's single dispatcher thread, so the state needs no locking.
     */
    private JSONObject answer(String functionId, JSONObject params) throws PortalException {
        if (functionId == null) {
            throw new PortalException(404, "1", "unknown function null");
        }
        switch (functionId) {
            case "channelFloorWithList":
                return stored(channels, params.getString("chi"), "channel");
            case "templateList":
                return templateList(params);
            case "cardLandingPage":
                return stored(cards, params.getString("chi"), "card group");
            case "jdDiscoveryNiceGoodsDetail":
                return detail(params.getString("id"));
            case "storeContent":
                return storeContent(params);
            case "discoveryFollow":
                return discoveryFollow(params);
            default:
                throw new PortalException(404, "1", "unknown function " + functionId);
        }
    }

    /**
     * A fresh copy of the stored object for id, with "code" "0".
     */
    private static JSONObject stored(Map<String, String> texts, String id, String what) throws PortalException {
        String text = id == null ? null : texts.get(id);
        if (text == null) {
            throw new PortalException(404, "1", "unknown " + what + " " + id);
        }
        JSONObject reply = JSON.parseObject(text);
        reply.put("code", "0");
        return reply;
    }

    /**
     * The first request (no page) gets page 1 from item 0. A following one sends back the last
     * reply's page, offSet (index of its next item) and moduleNum (page size) and gets the next
     * page. Past the end the page is empty and its number exceeds maxPages.
     */
    private JSONObject templateList(JSONObject params) throws PortalException {
        JSONObject template = stored(templates, params.getString("templateId"), "template");
        JSONArray contents = template.getJSONArray("contents");
        int size = params.getIntValue("moduleNum") > 0 ? params.getIntValue("moduleNum") : template.getIntValue("moduleNum");
        if (size <= 0) {
            throw new PortalException(400, "-1", "bad moduleNum " + size);
        }
        int page = params.getIntValue("page");
        String offSet = params.getString("offSet");
        int start = offSet == null ? page * size : Integer.parseInt(offSet);
        if (start < 0) {
            throw new PortalException(400, "-1", "bad offSet " + offSet);
        }
        int total = contents.size();
        int end = Math.min(start + size, total);
        JSONArray items = new JSONArray();
        for (int i = start; i < end; i++) {
            items.add(contents.get(i));
        }
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        reply.put("contents", items);
        reply.put("page", page + 1);
        reply.put("offSet", String.valueOf(Math.max(start, end)));
        reply.put("moduleNum", size);
        reply.put("maxPages", (total + size - 1) / size);
        reply.put("maxSum", total);
        return reply;
    }

    /**
     * The stored detail with likeNum, hasLiked and hasFollowed from the current state.
     */
    private JSONObject detail(String id) throws PortalException {
        JSONObject reply = stored(details, id, "detail");
        JSONObject data = reply.getJSONObject("data");
        Star star = stars.get(data.getString("id"));
        data.put("likeNum", String.valueOf(star.count));
        data.put("hasLiked", star.liked ? 1 : 0);
        data.put("hasFollowed", followed.contains(data.getString("authorId")) ? "1" : "0");
        return reply;
    }

    /**
     * operate 1 stars, 0 unstars. subCode "1": the state changed as asked; "2": it was already
     * starred; "3": it was not starred.
     */
    private JSONObject storeContent(JSONObject params) throws PortalException {
        String contentId = params.getString("contentId");
        Star star = contentId == null ? null : stars.get(contentId);
        if (star == null) {
            throw new PortalException(404, "1", "unknown content " + contentId);
        }
        Integer operate = params.getInteger("operate");
        String subCode;
        if (operate == null || (operate != 0 && operate != 1)) {
            throw new PortalException(400, "-1", "bad operate " + operate);
        } else if (operate == 1) {
            subCode = star.liked ? "2" : "1";
            if (!star.liked) {
                star.liked = true;
                star.count++;
            }
        } else {
            subCode = star.liked ? "1" : "3";
            if (star.liked) {
                star.liked = false;
                star.count--;
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        reply.put("subCode", subCode);
        return reply;
    }

    /**
     * action "1" follows every author listed, "2" unfollows them.
     */
    private JSONObject discoveryFollow(JSONObject params) throws PortalException {
        String action = params.getString("action");
        JSONArray list = params.getJSONArray("authorIDList");
        if (!"1".equals(action) && !"2".equals(action)) {
            throw new PortalException(400, "-1", "bad action " + action);
        }
        if (list == null || list.isEmpty()) {
            throw new PortalException(400, "-1", "no authorIDList");
        }
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            String authorId = list.getString(i);
            if (!authors.contains(authorId)) {
                throw new PortalException(404, "1", "unknown author " + authorId);
            }
            ids.add(authorId);
        }
        if ("1".equals(action)) {
            followed.addAll(ids);
        } else {
            followed.removeAll(ids);
        }
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        return reply;
    }

    private static JSONObject error(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
