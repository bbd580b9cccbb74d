package com.pelviza.internal.common

/**
 * The work done for one scale; true when it succeeded.
 */
interface ICallbackResult {
    fun getResult(result: Result): Boolean
}
