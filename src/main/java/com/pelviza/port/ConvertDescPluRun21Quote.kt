package com.pelviza.port

/**
 * Example: input a"b yields 99,"a""b". An empty input yields 99,"".
 */
object ConvertDescPluRun21Quote : (String) -> String {
    // Embedded quotes are doubled before the text is wrapped in quotes
    override fun invoke(str: String) : String = String.format("99,\"%s\"", str.replace("\"", "\"\""))
}
