/*
 * Tests StrParser.eval on template expressions through a single helper that evaluates an
 * expression against the given row fields. The tests cover $() lookups by column and by name, the
 * arithmetic and padding functions, and the conditional functions. They also check that twsascii
 * pairs fonts with data, and that a non-numeric argument to mul throws rather than returning a
 * default.
 */
package com.pelviza.internal.common

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class StrParserTest {
    /**
     * The row fields become the 1-based column list, the by-name map is empty, and CurLineNo with
     * the value 7 is the only global.
     */
    private fun eval(expr: String, vararg row: String): String =
        StrParser().eval(0, expr, arrayOf(*row), emptyMap(), mapOf<Any, Any>("CurLineNo" to "7"), true)

    @Test
    fun `dollar reads 1-based columns and global names`() {
        assertEquals("a", eval("$(1)", "a", "b"))
        assertEquals("b", eval("$(2)", "a", "b"))
        // Column 3 lies past the two fields, and no name "3" exists either, so EvalDollar returns
        // an empty string.
        assertEquals("", eval("$(3)", "a", "b"))
        // CurLineNo is not a number, so it is looked up by name, found among the globals, and
        // gives 7.
        assertEquals("7", eval("$(CurLineNo)", "a"))
    }

    @Test
    fun `the functions the templates use`() {
        // 1.5 times 100 comes back as 150, with no decimal part.
        assertEquals("150", eval("mul($(1), 100)", "1.5"))
        assertEquals("07", eval("lfill($(1),2)", "7"))
        // lfill pads up to the width but never cuts, so 123 keeps all three digits.
        assertEquals("123", eval("lfill($(1),2)", "123"))
        assertEquals("0", eval("isnull($(1),0)", ""))
        assertEquals("3", eval("isnull($(1),0)", "3"))
        assertEquals("100005", eval("add(100000,$(1))", "5"))
        // Text that contains no function call comes back unchanged, parentheses included.
        assertEquals("F (94)CD", eval("F (94)CD"))
    }

    @Test
    fun `conditions agree between equals, and, iif and case`() {
        assertEquals("yes", eval("iif(equals($(1),a),yes,no)", "a"))
        assertEquals("no", eval("iif(equals($(1),a),yes,no)", "b"))
        assertEquals("yes", eval("iif(and(equals($(1),a),equals($(2),b)),yes,no)", "a", "b"))
        assertEquals("no", eval("iif(and(equals($(1),a),equals($(2),b)),yes,no)", "a", "c"))
        assertEquals("two", eval("case($(1),1,one,2,two,other)", "2"))
        assertEquals("other", eval("case($(1),1,one,2,two,other)", "3"))
        assertEquals("a-b", eval("join(-,$(1),$(2))", "a", "b"))
    }

    @Test
    fun `twsascii pairs fonts with data lines while both last`() {
        // There is one font and two data values; zip stops at the shorter list, so Pear is
        // dropped.
        assertEquals("20, \"Apple\"", eval("twsascii(\"20\",\"Apple,Pear\")"))
    }

    @Test
    fun `a bad number fails the expression`() {
        org.junit.jupiter.api.assertThrows<NumberFormatException> { eval("mul($(1),100)", "x") }
    }
}
