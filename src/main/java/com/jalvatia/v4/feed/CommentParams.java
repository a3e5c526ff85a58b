package com.jalvatia.v4.feed;

public final class CommentParams {

    /**
     * 平台
     */
    String platform = "zalnera";

    /**
     * 用户
     */
    String username;

    /**
     * refId
     */
    String refId;

    /**
     * 类型
     */
    ActionType type;

    /**
     * 评论内容
     */
    String content;

    /**
     * 回复ID
     */
    String replyId;


    /**
     * @param type 类型
     */
    public CommentParams setType(ActionType type) {
        this.type = type;
        return this;
    }

    /**
     * @param username 用户名
     */
    public CommentParams setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * @param refId refId
     */
    public CommentParams setRefId(String refId) {
        this.refId = refId;
        return this;
    }

    /**
     * @param replyId 回复ID
     */

    public CommentParams setReplyId(String replyId) {
        this.replyId = replyId;
        return this;
    }

    /**
     * @param content 评论内容
     */

    public CommentParams setContent(String content) {
        this.content = content;
        return this;
    }

    /** The screens' names for setType, setUsername (the request's auth carries the token) and setRefId. */
    public CommentParams setActionType(ActionType type) {
        return setType(type);
    }

    public CommentParams setToken(String token) {
        return setUsername(token);
    }

    public CommentParams setVideoId(String videoId) {
        return setRefId(videoId);
    }
}
