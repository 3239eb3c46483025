/*
 * Holds one message-list entry whose fields are all set by the constructor and stay mutable;
 * MessageAdapter displays name, content, time and userFace.
 */
package com.selrono.wx100_112.entity

class MessageEntity {
    var id : Long
    var userId : Long
    var name : String
    var userFace : String
    var content : String
    var time : Long

    constructor(id: Long, userId: Long, name: String,userFace:String, content: String, time: Long) {
        this.id = id
        this.userId = userId
        this.name = name
        this.userFace = userFace
        this.content = content
        this.time = time
    }
}
