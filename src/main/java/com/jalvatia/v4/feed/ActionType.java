/*
 * Lists the feed actions that can be published, each paired with the label string that
 * CommentRequest sends as the body's type field.
 */
package com.jalvatia.v4.feed;

public enum ActionType {

    /**
     * 评论
     */
    COMMENT("Comment"),

    /**
     * 分享
     */
    SHARE("Share"),

    /**
     * 上传视频
     */
    UPLOAD("Upload"),

    /**
     * 订阅频道
     */
    FOLLOW_CHANNEL("FollowChannel");

    private String label;

    ActionType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
