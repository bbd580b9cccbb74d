/*
 * Implements ICallbackInput with a proc that ignores both string lists.
 */
package com.pelviza.port

import com.pelviza.internal.common.ICallbackInput

class CheckConnectionCallback : ICallbackInput {
    override fun proc(
        lstSm110: ArrayList<String>,
        lstSm120: ArrayList<String>
    ) {
    }
}
