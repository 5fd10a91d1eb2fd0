package com.milarix.youzhidui.Event;

import com.milarix.youzhidui.base.BaseEvent;

/**
 * A post's like changed: id of the post, is_zan "2" liked now, "1" not.
 */
public class CommunityZanEvent extends BaseEvent {
    private String id;
    private String is_zan;

    public CommunityZanEvent(String id, String is_zan) {
        this.id = id;
        this.is_zan = is_zan;
    }

    public String getId() {
        return id;
    }

    public String getIs_zan() {
        return is_zan;
    }
}
