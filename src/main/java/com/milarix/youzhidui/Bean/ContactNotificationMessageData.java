/*
 * Holds the sender nickname that ContactNotificationMessageProvider fills with Gson from a contact
 * notification's extra JSON, so the shown text can name who answered.
 */
package com.milarix.youzhidui.Bean;

public class ContactNotificationMessageData {

    /**
     * 发送请求的用户昵称。
     */
    private String sourceUserNickname;


    public ContactNotificationMessageData(String sourceUserNickname) {
        this.sourceUserNickname = sourceUserNickname;
    }

    public void setSourceUserNickname(String sourceUserNickname) {
        this.sourceUserNickname = sourceUserNickname;
    }

    public String getSourceUserNickname() {
        return sourceUserNickname;
    }
}
