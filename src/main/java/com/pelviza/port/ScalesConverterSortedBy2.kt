/*
 * Sorts Pairs by their first value compared as text, so 10 precedes 2.
 */
package com.pelviza.port

class ScalesConverterSortedBy2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as Pair<Int, *>).first.toString(),
            (b as Pair<Int, *>).first.toString()
        )
    }
}
