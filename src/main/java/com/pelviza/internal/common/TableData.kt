/*
 * Bundles nullable masters and scale-data string lists, each keyed by string.
 */
package com.pelviza.internal.common

data class TableData(
    var masters: MutableMap<String, IMaster?> = mutableMapOf(),
    /**
     * スケールデータ
     */
    val scaleData: MutableMap<String, ArrayList<String>> = mutableMapOf()
)
