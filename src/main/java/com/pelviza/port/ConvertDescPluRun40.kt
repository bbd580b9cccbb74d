package com.pelviza.port

/**
 * The font is copied at construction. String.format renders %d with the default locale.
 */
class ConvertDescPluRun40(private val spmFont: Int) : (String) -> String {
    // Embedded quotes are doubled before the text is wrapped in quotes
    override fun invoke(str: String): String =
        String.format("%d,\"%s\"", spmFont, str.replace("\"", "\"\""))
}
