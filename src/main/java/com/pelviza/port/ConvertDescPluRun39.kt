package com.pelviza.port

import kotlin.jvm.internal.Ref

/**
 * The font is read on each call, so later changes to the IntRef show up. A space follows the
 * comma, so 2 and a"b give 2, "a""b".
 */
class ConvertDescPluRun39(private val commFont: Ref.IntRef) : (String) -> String {
    // Embedded quotes are doubled before the text is wrapped in quotes
    override fun invoke(str: String): String =
        String.format("%d, \"%s\"", commFont.element, str.replace("\"", "\"\""))
}
