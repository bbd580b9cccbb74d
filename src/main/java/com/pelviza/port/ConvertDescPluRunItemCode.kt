/*
 * Returns the constant text "0" on every call, whatever item is processed.
 */
package com.pelviza.port

object ConvertDescPluRunItemCode : () -> String {
    override fun invoke(): String = "0"
}
