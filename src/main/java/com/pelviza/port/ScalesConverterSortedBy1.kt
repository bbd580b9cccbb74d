/*
 * Sorts Pairs by their first value compared as strings, so 10 sorts before 9.
 */
package com.pelviza.port

class ScalesConverterSortedBy1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as Pair<Int, *>).first.toString(),
            (b as Pair<Int, *>).first.toString()
        )
    }
}
