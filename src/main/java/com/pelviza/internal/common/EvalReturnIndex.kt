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
        // Input is index,data; only the first comma separates them, and the rest is rejoined into
        // data.
        var tmpData: List<String> = expr.split(",")
        if (tmpData.size >= 2){
            var index: Int = tmpData[0].toInt()
            var data = tmpData.slice(1..(tmpData.size - 1)).joinToString(",")
            var li = data.split("\n")
            // Index is 1-based, so 2,a\nb gives b; 0 or below throws.
            if (index - 1 >= li.size){
                return ""
            }else{
                return li[index-1]
            }
        }

        return ""
    }

}
