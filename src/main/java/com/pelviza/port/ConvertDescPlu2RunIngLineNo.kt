/*
 * Returns the curLineNo passed to the constructor as decimal text, so 7 yields "7"; invoke reads
 * no other stored value.
 */
package com.pelviza.port

class ConvertDescPlu2RunIngLineNo(
    private val cbSetValue: (String, Int, Map<String, String?>, Int) -> String,
    private val tableNameING: String,
    private val csvValues: Map<String, String?>,
    private val curLineNo: Int,
    private val font: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
