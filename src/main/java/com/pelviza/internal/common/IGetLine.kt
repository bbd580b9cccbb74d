package com.pelviza.internal.common

/**
 * Gives the next raw line, or null (or an empty line) at the end.
 */
interface IGetLine {
    fun getLine(): Array<Byte>?
}
