/*
 * A topic as parsed from topic_list: its id, its creator's uid and its text. TopicUserInfoBinder
 * sets topicCreator afterwards by looking up the uid, and it stays null when no profile loaded.
 */
package imsdk.data.community;

public final class CMTopicInfo {
    private long topicId;
    private long uid;
    private String content;
    private CMUserInfo topicCreator;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CMUserInfo getTopicCreator() {
        return topicCreator;
    }

    public void setTopicCreator(CMUserInfo topicCreator) {
        this.topicCreator = topicCreator;
    }
}
