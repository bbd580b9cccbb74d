/*
 * Implements ICallbackInput with a proc that does nothing with either list it receives.
 */
package com.pelviza.port

import com.pelviza.internal.common.ICallbackInput

import java.util.ArrayList

class RetrieveReportCallback: ICallbackInput {
    override fun proc(lstSm110: ArrayList<String>, lstSm120: ArrayList<String>) {

    }

}
