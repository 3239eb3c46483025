package com.selrono.ninone.data;

/**
 * One entry of the message list: the other user and the last message sent to them; one row of
 * MESSAGE_LIST_DAO, mapped by MessageListDaoDao. Only toUserId is required; the rest may be null.
 */
public class MessageListDao {
    private Long id;
    /**
     * The only required field; an entry with just this set has no face, name, last message or time
     * to show.
     */
    private Long toUserId;
    private String toUserFace;
    private String toUserName;
    private String lastMessage;
    /**
     * May be null, as the class comment allows, so sorting or formatting by time needs a null
     * check.
     */
    private Long time;

    public MessageListDao(Long id, Long toUserId, String toUserFace, String toUserName, String lastMessage,
                          Long time) {
        this.id = id;
        this.toUserId = toUserId;
        this.toUserFace = toUserFace;
        this.toUserName = toUserName;
        this.lastMessage = lastMessage;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserFace() {
        return toUserFace;
    }

    public void setToUserFace(String toUserFace) {
        this.toUserFace = toUserFace;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
