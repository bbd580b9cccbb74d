/*
 * Turns two shared references into a Boolean function that returns true while either referenced
 * list is still null.
 */
package com.pelviza.port

import java.util.LinkedList
import kotlin.jvm.internal.Ref

class IsNotSelectedLambda(
    private val curListLogs: Ref.ObjectRef<LinkedList<*>?>,
    private val curListTrans: Ref.ObjectRef<LinkedList<*>?>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return curListLogs.element == null || curListTrans.element == null
    }

}
