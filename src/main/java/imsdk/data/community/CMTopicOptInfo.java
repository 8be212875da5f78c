/*
 * Built by CommunityParser.parseTopicOptInfo, which leaves every field at its default when the
 * data is null. userInfoList holds CMUserInfo entries, or is null when the answer had no
 * user_list. communityId is sent as the topic id that the read asked for.
 */
package imsdk.data.community;

import java.util.List;

/**
 * The users who acted on a topic, the action (ntype) and the last one's time.
 */
public final class CMTopicOptInfo {
    private long communityId;
    private int ntype;
    private long endTime;
    private List userInfoList;

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List userInfoList) {
        this.userInfoList = userInfoList;
    }
}
