/*
 * Returns the constant text "EAN" on every call, as a stateless singleton.
 */
package com.pelviza.port

object ConvertDescPluRun5 : () -> String {
    override fun invoke(): String = "EAN"
}
