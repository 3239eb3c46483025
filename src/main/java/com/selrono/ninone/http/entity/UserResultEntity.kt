package com.selrono.ninone.http.entity

/**
 * One user of /encrypt/user/list.
 */
class UserResultEntity(var userId: Long, var face: String, var nick: String, var sex: Int, var age: Int)
