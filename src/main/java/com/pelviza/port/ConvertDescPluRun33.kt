/*
 * Returns the constant text "21" on every call, as a stateless object.
 */
package com.pelviza.port

object ConvertDescPluRun33 : () -> String {
    override fun invoke(): String = "21"
}
