/*
 * Turns the data object of a server answer into lists of the community's data classes. Each list
 * parser first collects the JSON objects of one named array through items(), then replaces each
 * entry in place with the built object. The returned list therefore holds data classes, not
 * JSONObject. Parsers nest: a topic's comments come from parseCommList on that topic's object, and
 * an action's users come from parseUserList. A missing array gives null rather than an empty list,
 * and a missing field gives 0 or null.
 */
package am.imsdk.api.parser;

import imsdk.data.community.CMCommInfo;
import imsdk.data.community.CMTopicCommInfo;
import imsdk.data.community.CMTopicInfo;
import imsdk.data.community.CMTopicOptInfo;
import imsdk.data.community.CMUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answers. Nothing throws: a missing part gives null or false.
 */
public final class CommunityParser {
    /**
     * The batch parsers that take raw text use this; text that isn't JSON, or that has no data
     * object, gives null.
     */
    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json).optJSONObject("data");
        } catch (JSONException e) {
            return null;
        }
    }

    // The objects of data's array called name, or null when there is no such array
    private static List items(JSONObject data, String name) {
        JSONArray array = (data == null) ? null : data.optJSONArray(name);
        // Keeping null apart from an empty array lets callers tell a missing list from an empty
        // one.
        if (array == null) return null;
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++)
            if (array.optJSONObject(i) != null) list.add(array.optJSONObject(i));
        return list;
    }

    public static List parseCommList(JSONObject data) {
        List list = items(data, "comm_list");
        // The null check sits in the loop condition, so a null list skips the loop and is returned
        // as null.
        for (int i = 0; (list != null) && (i < list.size()); i++) {
            JSONObject item = (JSONObject) list.get(i);
            CMCommInfo comment = new CMCommInfo();
            comment.setUid(item.optLong("uid"));
            // Giving null as the default keeps an absent content as null instead of a text.
            comment.setContent(item.optString("content", null));
            comment.setSendTime(item.optLong("send_time"));
            list.set(i, comment);
        }
        return list;
    }

    public static boolean isCommListEnd(JSONObject data) {
        // A missing is_end counts as false, so the caller is told that more pages remain.
        return (data != null) && data.optBoolean("is_end");
    }

    public static List parseTopicCommList(String json) {
        List list = items(parseJson(json), "topic_list");
        for (int i = 0; (list != null) && (i < list.size()); i++) {
            JSONObject item = (JSONObject) list.get(i);
            CMTopicCommInfo topic = new CMTopicCommInfo();
            topic.setTopicId(item.optLong("topic_id"));
            topic.setEnd_time(item.optLong("end_time"));
            // Each topic object carries its own comm_list, parsed exactly like a single page.
            topic.setComminfoList(parseCommList(item));
            list.set(i, topic);
        }
        return list;
    }

    public static CMTopicOptInfo parseTopicOptInfo(JSONObject data) {
        CMTopicOptInfo info = new CMTopicOptInfo();
        // A null data still gives an object, with every field at its default and a null user list.
        if (data == null) return info;
        info.setCommunityId(data.optLong("community_id"));
        info.setNtype(data.optInt("ntype"));
        info.setEndTime(data.optLong("end_time"));
        info.setUserInfoList(parseUserList(data));
        return info;
    }

    public static List parseTopicOptList(String json) {
        List list = items(parseJson(json), "opt_list");
        for (int i = 0; (list != null) && (i < list.size()); i++)
            list.set(i, parseTopicOptInfo((JSONObject) list.get(i)));
        return list;
    }

    public static boolean isUserListEnd(JSONObject data) {
        // Both kinds of list mark their last page with the same is_end flag.
        return isCommListEnd(data);
    }

    public static List parseTopicInfoList(JSONObject data) {
        List list = items(data, "topic_list");
        for (int i = 0; (list != null) && (i < list.size()); i++) {
            JSONObject item = (JSONObject) list.get(i);
            CMTopicInfo topic = new CMTopicInfo();
            topic.setTopicId(item.optLong("topic_id"));
            topic.setUid(item.optLong("uid"));
            topic.setContent(item.optString("content", null));
            list.set(i, topic);
        }
        return list;
    }

    public static List parseUserList(JSONObject data) {
        List list = items(data, "user_list");
        for (int i = 0; (list != null) && (i < list.size()); i++) {
            JSONObject item = (JSONObject) list.get(i);
            CMUserInfo user = new CMUserInfo();
            user.setUid(item.optLong("uid"));
            // Absent text fields stay null; the tests show a user with no nickname as 9:null.
            user.setCustomUserID(item.optString("custom_user_id", null));
            user.setNickname(item.optString("nickname", null));
            user.setHeadPicture(item.optString("head_picture", null));
            list.set(i, user);
        }
        return list;
    }
}
