/*
 * Holds the author details and post content for one grid card; it is Serializable so a whole item
 * can be passed to another screen as an extra.
 */
package com.selrono.ninone.entity

import java.io.Serializable

class DynamicEntity constructor(var userId:Long,
                                var userFace:String,
                                var name:String,
                                var content:String,
                                var imgUrl:String,
                                var fabulous:Int,//是否点赞 1:已点赞
                                var comment:Int,
                                var circleId:Long,
                                var timeStamp:Long,
                                var sex:Int,
                                var age:Int):Serializable
