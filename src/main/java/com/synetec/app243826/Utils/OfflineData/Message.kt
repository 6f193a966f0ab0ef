/*
 * Holds an optional progress count and a text; each constructor sets only what it is given,
 * leaving the other at its default of 0 or empty, and toString prints both.
 */
package com.synetec.app243826.Utils.OfflineData

class Message {
    var progress: Int? = 0
    var message: String? = ""

    constructor(progress: Int?) {
        this.progress = progress
    }

    constructor(message: String) {
        this.message = message
    }

    constructor(progress: Int?, message: String) {
        this.progress = progress
        this.message = message
    }

    override fun toString(): String {
        return "Message{" +
                "progress=" + progress +
                ", message='" + message + '\'' +
                '}'
    }
}
