/*
 * Overrides only csvToDat, left-padding the value with zeros to len.
 */
package com.pelviza.internal.sm110

class F1F2Reader : TWSReader() {

    override fun csvToDat(value: Any, len: Any, param: Any): Any {
        return (value as String).padStart(len as Int, '0')
    }
}
