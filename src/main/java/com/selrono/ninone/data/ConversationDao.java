package com.selrono.ninone.data;

/**
 * One message sent to another user; one row of CONVERSATION_DAO, mapped by ConversationDaoDao.
 * toUserId and contentStr must not be null when inserted.
 */
public class ConversationDao {
    /**
     * A Long rather than long, so a new message can carry a null id before it is stored.
     */
    private Long id;
    private Long toUserId;
    private String contentStr;

    public ConversationDao(Long id, Long toUserId, String contentStr) {
        this.id = id;
        this.toUserId = toUserId;
        this.contentStr = contentStr;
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

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }
}
