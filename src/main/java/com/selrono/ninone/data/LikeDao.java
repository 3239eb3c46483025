/*
 * Plain holder for one liked post: ten private fields, all set together through the constructor
 * and then read or changed one at a time through getters and setters, with no logic of its own.
 */
package com.selrono.ninone.data;

/**
 * A dynamic the user liked, kept with its author's details; one row of LIKE_DAO, mapped by
 * LikeDaoDao. Every field but id must be set before insert.
 */
public class LikeDao {
    private Long id;
    private Long userId;
    private String userFace;
    private String userName;
    private String content;
    private String imgUrl;
    /**
     * circleId ties the like to a post in the same way that CommentDao.circleId ties a comment to
     * one.
     */
    private Long circleId;
    private Long timeStamp;
    /**
     * sex is a Long here, while CircleListRespone.UserVo.sex is an Int, so copying it across needs
     * a conversion such as toLong().
     */
    private Long sex;
    /**
     * age is a primitive int, so unlike the Long fields it can never hold null.
     */
    private int age;

    /**
     * Arguments follow field order. userId, circleId, timeStamp and sex are all Long, so swapping
     * two of them still compiles but stores wrong values.
     */
    public LikeDao(Long id, Long userId, String userFace, String userName, String content, String imgUrl,
                   Long circleId, Long timeStamp, Long sex, int age) {
        this.id = id;
        this.userId = userId;
        this.userFace = userFace;
        this.userName = userName;
        this.content = content;
        this.imgUrl = imgUrl;
        this.circleId = circleId;
        this.timeStamp = timeStamp;
        this.sex = sex;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Long getCircleId() {
        return circleId;
    }

    public void setCircleId(Long circleId) {
        this.circleId = circleId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getSex() {
        return sex;
    }

    public void setSex(Long sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
