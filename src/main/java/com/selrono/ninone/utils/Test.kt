/*
 * Holds a required string and an optional integer defaulting to 0.
 */
package com.selrono.ninone.utils

class Test {
    private var aaa: String
    private var bbb = 0
    constructor(aaa: String) {
        this.aaa = aaa
    }
    constructor(aaa: String, bbb: Int) {
        this.aaa = aaa
        this.bbb = bbb
    }
}
