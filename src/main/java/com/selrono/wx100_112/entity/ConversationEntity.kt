/*
 * Carries the single mutable text shown in one ConversationAdapter row.
 */
package com.selrono.wx100_112.entity

class ConversationEntity {
    var content: String

    constructor(content: String) {
        this.content = content
    }
}
