/*
 * Returns the line at a 1-based index from input given as "index,text"; the other arguments are
 * unused.
 */
package com.pelviza.internal.common

/**
 * Return item at given index from newline separated string
 */
internal object EvalReturnIndex : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {
    override fun invoke(
        expr: String,
        vList: Array<Any>,
        mList: Map<Any, Any>,
        gList: Map<Any, Any>
    ): String {
        if (expr.isEmpty()){
            return ""
        }
        var parts: List<String> = expr.split(",")
        if (parts.size >= 2){
            var index: Int = parts[0].toInt()
            // Rejoining puts back commas inside the text, so "2,a,b\nc" gives the data "a,b\nc"
            // and returns "c".
            var data = parts.slice(1..(parts.size - 1)).joinToString(",")
            var lines = data.split("\n")
            // An index past the last line returns empty, as with index 3 on two lines.
            if (index - 1 >= lines.size){
                return ""
            }else{
                return lines[index-1]
            }
        }

        return ""
    }

}
