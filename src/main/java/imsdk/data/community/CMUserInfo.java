/*
 * A user's profile from user_list. uid is the key BatchUidLoader stores it under. The text fields
 * are null when absent, as the tests' 9:null shows for a missing nickname.
 */
package imsdk.data.community;

public final class CMUserInfo {
    private long uid;
    private String customUserID;
    private String nickname;
    private String headPicture;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCustomUserID() {
        return customUserID;
    }

    public void setCustomUserID(String customUserID) {
        this.customUserID = customUserID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }
}
