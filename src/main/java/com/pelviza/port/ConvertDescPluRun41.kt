package com.pelviza.port

import kotlin.jvm.internal.Ref

/**
 * The font is read from the IntRef on each call, so 3 and x give 3,"x".
 */
class ConvertDescPluRun41(private val ingFont: Ref.IntRef) : (String) -> String {
    // Embedded quotes are doubled before the text is wrapped in quotes
    override fun invoke(str: String): String =
        String.format("%d,\"%s\"", ingFont.element, str.replace("\"", "\"\""))
}
