/*
 * One topic of a batch comment read: its id, the end time the server sent and its comments. The
 * comment list is null when the answer had no comm_list.
 */
package imsdk.data.community;

import java.util.List;

public final class CMTopicCommInfo {
    private long topicId;
    private long end_time;
    private List comminfoList;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public List getComminfoList() {
        return comminfoList;
    }

    public void setComminfoList(List comminfoList) {
        this.comminfoList = comminfoList;
    }
}
