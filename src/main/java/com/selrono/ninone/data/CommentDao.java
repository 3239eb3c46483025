package com.selrono.ninone.data;

/**
 * A comment stored locally under the dynamic (circle) it was written on; one row of COMMENT_DAO,
 * mapped by CommentDaoDao. content and circleId must not be null when inserted.
 */
public class CommentDao {
    /**
     * A Long rather than long, so a comment can carry a null id before it is stored; circleId ties
     * it to its dynamic.
     */
    private Long id;
    private String content;
    private Long circleId;

    public CommentDao(Long id, String content, Long circleId) {
        this.id = id;
        this.content = content;
        this.circleId = circleId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCircleId() {
        return circleId;
    }

    public void setCircleId(Long circleId) {
        this.circleId = circleId;
    }
}
