/*
 * Wraps the text of a single comment in one mutable field.
 */
package com.selrono.ninone.entity

class CommentEntity constructor(var content:String)
