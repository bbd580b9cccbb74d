/*
 * Returns the curLineNo passed to the constructor as decimal text, so 15 yields "15"; invoke reads
 * no other stored value.
 */
package com.pelviza.port

class ConvertDescPlu2RunSpmLineNo(
    private val cbSetValue: (String, Int, Map<String, String?>, Int) -> String,
    private val tableNameSPM: String,
    private val csvValues: Map<String, String?>,
    private val curLineNo: Int,
    private val font: Int
) : () -> String {
    override fun invoke(): String {
        return curLineNo.toString()
    }
}
