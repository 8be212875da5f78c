/*
 * A comment as parsed from comm_list: the author's uid, the text and the send time. The parser
 * leaves commCreator null; the tests show it filled with the author's profile, or still null when
 * none loaded.
 */
package imsdk.data.community;

public final class CMCommInfo {
    private long uid;
    private String content;
    private long sendTime;
    private CMUserInfo commCreator;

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

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public CMUserInfo getCommCreator() {
        return commCreator;
    }

    public void setCommCreator(CMUserInfo commCreator) {
        this.commCreator = commCreator;
    }
}
