package com.selrono.ninone.entity

/**
 * One post of /encrypt/circle/list: its author, the post itself and its images (none for a text
 * post).
 */
class CircleListRespone(var userVo: UserVo, var circleVo: CircleVo, var circleResourceVos: List<CircleResourceVo>) {
    class UserVo(var userId: Long, var face: String, var nick: String, var sex: Int, var age: Int)
    class CircleVo(var id: Long, var content: String, var likes: Long)
    /**
     * circleResourceVos is empty for a text post, so reading its first url needs a size check.
     */
    class CircleResourceVo(var url: String)
}
