package com.pelviza.internal.common

object Common {
    /**
     * Wraps text into lines of at most maxChars characters joined by "\n": breaks at the last
     * space that fits, and cuts a word longer than a line. Existing line breaks are kept.
     */
    fun wrapTextBlock(text: String, maxChars: Int): String {
        if (maxChars <= 0) return text
        val lines = arrayListOf<String>()
        for (paragraph in text.split('\n')) {
            var line = ""
            for (word in paragraph.split(' ')) {
                var rest = word
                if (line.isNotEmpty() && line.length + 1 + rest.length <= maxChars) {
                    line += " $rest"
                    continue
                }
                if (line.isNotEmpty()) lines.add(line)
                while (rest.length > maxChars) {
                    lines.add(rest.take(maxChars))
                    rest = rest.drop(maxChars)
                }
                line = rest
            }
            lines.add(line)
        }
        return lines.joinToString("\n")
    }

    /**
     * The scale takes text in the same single-byte character set that encode gives, so the bytes
     * are handed on as they are (a copy). convertScaleToPc is its inverse.
     */
    fun convertPcToScale(value: ByteArray): ByteArray = value.copyOf()

    fun convertScaleToPc(value: ByteArray): ByteArray = value.copyOf()
}
