/*
 * Answers JSON request bodies from a data file that is loaded into memory once. The list and batch
 * paths page comments or actions after a start time, and the info paths look rows up by id. Create
 * appends a community with the next id to the in-memory data only, and an unknown path or
 * malformed body gets code 400 with HTTP status 200.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the community's HTTP server, answering from a data file.
 */
public final class CommunityServer {
    public static String start(String dataFile) throws Exception {
        final JSONObject db = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String answer;
            try {
                answer = answer(db, exchange.getRequestURI().getPath(), new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"))).toString();
            } catch (JSONException e) {
                answer = "{\"code\":400,\"msg\":\"bad request\"}";
            }
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static JSONObject answer(JSONObject db, String path, JSONObject req) throws JSONException {
        JSONObject data;
        boolean comments = path.startsWith("/comment/");
        if (path.equals("/comment/list") || path.equals("/opt/list")) {
            data = page(db, comments, req, req.getInt("count"));
        } else if (path.equals("/comment/batch") || path.equals("/opt/batch")) {
            String listKey = comments ? "topic_list" : "opt_list";
            JSONArray items = req.getJSONArray(listKey), list = new JSONArray();
            for (int i = 0; i < items.length(); i++) list.put(page(db, comments, items.getJSONObject(i), Integer.MAX_VALUE));
            data = new JSONObject().put(listKey, list);
        } else if (path.equals("/topic/info") || path.equals("/user/info")) {
            boolean topics = path.equals("/topic/info");
            JSONArray ids = req.getJSONArray(topics ? "topic_ids" : "uids"), list = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject row = find(db.getJSONArray(topics ? "topics" : "users"), topics ? "topic_id" : "uid", ids.getLong(i));
                if (row != null) list.put(row);
            }
            data = new JSONObject().put(topics ? "topic_list" : "user_list", list);
        } else if (path.equals("/community/create")) {
            JSONArray communities = db.getJSONArray("communities");
            if (find(communities, "comm_id", req.getLong("comm_id")) == null) return new JSONObject().put("code", 111).put("msg", "no such community");
            long id = 0;
            for (int i = 0; i < communities.length(); i++) id = Math.max(id, communities.getJSONObject(i).getLong("comm_id"));
            communities.put(new JSONObject().put("comm_id", id + 1).put("comm_name", req.getString("comm_name")).put("creator_id", req.getLong("creator_id")));
            data = new JSONObject().put("comm_id", id + 1);
        } else {
            throw new JSONException("no such path");
        }
        return new JSONObject().put("code", 0).put("data", data);
    }

    // One page of a topic's comments, or actions of one ntype, after start_time, oldest first
    private static JSONObject page(JSONObject db, boolean comments, JSONObject item, int count) throws JSONException {
        String idKey = comments ? "topic_id" : "community_id";
        final String timeKey = comments ? "send_time" : "opt_time";
        long id = item.getLong(idKey), start = item.getLong("start_time");
        JSONArray all = db.getJSONArray(comments ? "comments" : "opts");
        List rows = new ArrayList();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if ((row.getLong(idKey) == id) && (row.getLong(timeKey) > start) && (comments || (row.getInt("ntype") == item.getInt("ntype"))))
                rows.add(row);
        }
        rows.sort(Comparator.comparingLong((Object row) -> ((JSONObject) row).optLong(timeKey)));
        List page = rows.subList(0, Math.min(count, rows.size()));
        JSONObject data = new JSONObject().put(idKey, id).put(comments ? "comm_list" : "user_list", new JSONArray(page))
                .put("end_time", page.isEmpty() ? start : ((JSONObject) page.get(page.size() - 1)).getLong(timeKey))
                .put("is_end", rows.size() <= count);
        return comments ? data : data.put("ntype", item.getInt("ntype"));
    }

    private static JSONObject find(JSONArray rows, String key, long id) throws JSONException {
        for (int i = 0; i < rows.length(); i++)
            if (rows.getJSONObject(i).getLong(key) == id) return rows.getJSONObject(i);
        return null;
    }
}
