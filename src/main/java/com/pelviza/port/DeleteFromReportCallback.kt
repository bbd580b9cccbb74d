/*
 * Implements ICallbackInput with an empty proc, leaving both lists unused.
 */
package com.pelviza.port

import com.pelviza.internal.common.ICallbackInput

class DeleteFromReportCallback : ICallbackInput {
    override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {
    }
}
