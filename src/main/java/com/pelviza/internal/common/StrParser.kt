/*
 * Evaluates a small text-template language. eval scans an expression left to right and copies
 * plain characters to the output. When a registered name followed by '(' appears, it recursively
 * evaluates the text up to the matching ')' and passes that result, as one argument string, to the
 * function mapped to that name in funcList. Nesting works because every recursion level shares the
 * one cursor mCurPos, so an inner call leaves it just past its own ')' for the caller to continue.
 * Many of the eval lambdas split their argument with CsvReader and answer with "1"/"0" flags or
 * BigDecimal text, while evalDollar reads the positional list and the two name maps that eval
 * receives or takes from the constructor.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.util.regex.Pattern

/**
 * The four constructor values become the defaults that eval falls back to whenever it is called
 * with an empty expression, list or map.
 */
class StrParser(
    expr: String = "",
    vList: Array<Any> = emptyArray(),
    mList: Map<Any, Any> = emptyMap(),
    gList: Map<Any, Any> = emptyMap()
) {
    /**
     * Strips leading and trailing characters for which Char.isWhitespace is true; like most
     * lambdas below, it ignores the three lookup arguments.
     */
    private val evalTrim = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        expr.trim()
    }

    /**
     * Answers "1" only for a zero-length string; a string of spaces is not empty and gives "0".
     */
    private val evalIsEmpty = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        if (expr.isEmpty()) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * Answers "1" only when the argument is a single CSV row whose fields are all exactly "1";
     * fields are not trimmed, so "1, 1" gives "0", and input spanning more than one row also gives
     * "0".
     */
    private val evalAnd = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            var ret = "1"
            for (item in expList[0] ) {
                if (item != "1") {
                    ret = "0"
                    break
                }
            }
            ret
        } else {
            "0"
        }
    }

    private val evalIsNotEmpty = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        if (expr.isNotEmpty()) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * Text counts as null when it does not parse as a BigDecimal, so "abc" and "" give "1" while
     * "0" and "-2.5" give "0".
     */
    private val evalIsNull = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        if (expr.toBigDecimalOrNull() != null) {
            "0"
        } else {
            "1"
        }
    }

    /**
     * Text that is not a number is treated as zero, so "abc" gives "1"; compareTo ignores scale,
     * so "0.00" also gives "1".
     */
    private val evalIsZero = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val opt1 = expr.toBigDecimalOrNull() ?: BigDecimal(0)
        val opt2 = BigDecimal(0)
        if (opt1.compareTo(opt2) == 0) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * Non-numeric text counts as zero here too and yields "0", while "0.5" yields "1".
     */
    private val evalIsNotZero = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val opt1 = expr.toBigDecimalOrNull() ?: BigDecimal(0)
        val opt2 = BigDecimal(0)
        if (opt1.compareTo(opt2) != 0) {
            "1"
        } else {
            "0"
        }
    }

    private val evalIsNotNull = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        if (expr.toBigDecimalOrNull() != null) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * Reads the whole string as base-16 digits of either case, so "ff" gives "255"; any non-hex
     * character makes toBigInteger throw NumberFormatException.
     */
    private val evalHexToInt = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        expr.toBigInteger(16).toString()
    }

    /**
     * The argument must be a base-10 integer or toBigInteger throws; toString(16) gives lower-case
     * digits, which are upper-cased after the loop, so "255" becomes "FF".
     */
    private val evalIntToHex = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val opt1 = expr.toBigInteger(10)
        val hex = opt1.toString(16)
        var idx = 0
        var digits = ""
        var skipZeros = true
        while (idx < hex.length) {
            // toString(16) has no leading zeros except for zero itself, whose last '0' is kept, so
            // an input of 0 yields "0". A '-' ends the skipping: "-255" gives "-FF".
            if (hex[idx] == '0' && skipZeros && idx < hex.length - 1) {
                idx++
                continue
            } else {
                skipZeros = false
                digits += hex[idx]
            }
            idx++
        }
        digits.uppercase()
    }

    /**
     * The first CSV field is the separator and the remaining fields are joined with it, so
     * "-,a,b,c" gives "a-b-c"; more than one row gives "0".
     */
    private val evalJoin = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size >= 2) {
                expList[0].subList(1, expList[0].size).joinToString(expList[0][0])
            } else {
                // A single field has nothing to join and is returned as it stands, so "x" gives
                // "x".
                expList[0][0]
            }
        } else {
            "0"
        }
    }

    /**
     * Divides the first field by the second and rounds to two decimals toward positive infinity:
     * "10,3" gives "3.34" and "-10,3" gives "-3.33".
     */
    private val evalDiv = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        if (expr != "") {
            val expList = CsvReader().readAll(expr)
            if (expList.size == 1) {
                // Both fields must exist and be numbers after trimming, or the index or the
                // BigDecimal constructor throws.
                val opt1 = BigDecimal(expList[0][0].trim())
                val opt2 = BigDecimal(expList[0][1].trim())
                // A zero divisor, however written ("0", "0.0", "00"), returns "0".
                if (opt2.signum() != 0) {
                    opt1.divide(opt2, 2, RoundingMode.CEILING).toString()
                } else {
                    "0"
                }
            } else {
                "0"
            }
        } else {
            "0"
        }
    }

    private val evalMod = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        EvalMod(expr, vList, mList, gList)
    }

    /**
     * Needs exactly three CSV rows. The field count of row one is the width, and the result is row
     * two's first field times that width plus row three's first field, so rows "a,b,c", "2" and
     * "1" give 2*3+1 = "7".
     */
    private val evalReturnIndex = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 3) {
            val maxCol = expList[0].size.toBigDecimal()
            val startCol = expList[1][0].toBigDecimal() * maxCol
            val offset = expList[2][0].toBigDecimal()
            (startCol + offset).toString()
        } else {
            "-1"
        }
    }

    /**
     * Reads evalCsvFormat4 when invoked, not when built, so it works even though that property is
     * declared after this one.
     */
    private val evalCsvFormat = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        evalCsvFormat4(expr, vList, mList, gList)
    }

    /**
     * Wraps each field of the first row in double quotes and joins them with commas, so a,b gives
     * "a","b". Quote characters inside fields are not doubled, and input with no rows gives a bare
     * pair of quotes.
     */
    private val evalCsvFormat4 = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.isNotEmpty()) {
            "\"" + expList[0].joinToString("\",\"") + "\""
        } else "\"\""
    }

    private val evalTwsAscii = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val opt = StringBuilder()
        for (item in expr.toCharArray()) {
            // Shifts every character code down by 64: 'A' (65) becomes code 1, and 'a' (97)
            // becomes code 33, which is '!'.
            opt.append((item.code - 64).toChar())
        }
        opt.toString()
    }

    /**
     * Same computation as evalReturnIndex, with "-1" when the argument does not have exactly three
     * rows.
     */
    private val evalReturnCount = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 3) {
            val maxCol = expList[0].size.toBigDecimal()
            val startCol = expList[1][0].toBigDecimal() * maxCol
            val offset = expList[2][0].toBigDecimal()
            (startCol + offset).toString()
        } else {
            "-1"
        }
    }

    /**
     * Needs exactly two rows and gives the zero-based position of row two's first field within row
     * one, so rows "a,b,c" and "b" give "1"; a missing value gives "-1".
     */
    private val evalCsvIndex = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 2) {
            val idx = expList[0].indexOf(expList[1][0])
            if (idx >= 0)
                idx.toString()
            else
                "-1"
        } else {
            "-1"
        }
    }

    private val evalCsvCount = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 3) {
            // Finds row two's first field in row one, then counts the consecutive positions from
            // there where rows one and three hold equal fields. Rows "a,b,c", "b" and "x,b,c" give
            // idx 1, positions 1 and 2 match, and cnt goes 1→2→3.
            val idx = expList[0].indexOf(expList[1][0])
            if (idx >= 0) {
                // The count starts at 1, so a found key whose position does not match in row three
                // still yields "1".
                var cnt = 1
                for (i in idx until expList[2].size) {
                    if (expList[0][i] == expList[2][i]) {
                        cnt++
                    } else {
                        break
                    }
                }
                cnt.toString()
            } else "-1"
        } else {
            "-1"
        }
    }

    /**
     * Every index below counts from the start of the whole first row, parameter fields included,
     * and BigDecimal.toInt drops any fraction; fewer than three fields or more than one row give
     * an empty string.
     */
    private val evalSubStr = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size > 3) {
                val opt1 = BigDecimal(expList[0][1].trim())
                val opt2 = BigDecimal(expList[0][2].trim())
                val opt3 = BigDecimal(expList[0][3].trim())
                // With field 1 equal to -1, field 2 is the start index and field 3 the count,
                // where -1 means to the end: "x,-1,4,-1,a,b" gives "a,b" and "x,-1,4,1,a,b" gives
                // "a".
                if (opt1.compareTo(BigDecimal(-1)) == 0) {
                    if (opt3.compareTo(BigDecimal(-1)) == 0) {
                        expList[0].subList(opt2.toInt(), expList[0].size).joinToString(",")
                    } else {
                        val idx = opt2 + opt3
                        // A negative count other than -1 puts idx before the start and yields an
                        // empty string.
                        if (idx.toInt() >= opt2.toInt()) {
                            if (idx.toInt() < expList[0].size) {
                                expList[0].subList(opt2.toInt(), idx.toInt()).joinToString(",")
                            } else {
                                expList[0].subList(opt2.toInt(), expList[0].size).joinToString(",")
                            }
                        } else {
                            ""
                        }
                    }
                } else {
                    // Otherwise the start is field 1 plus field 2, clamped at zero, and a slice is
                    // taken only when field 1 exceeds field 2; "x,5,0,-1,a,b" starts at index 5
                    // and gives "b".
                    if (opt3.compareTo(BigDecimal(-1)) == 0) {
                        val idx1 = opt2 + opt1
                        val idx2 = opt1 - opt2
                        if (idx2.toInt() > 0) {
                            expList[0].subList(maxOf(idx1.toInt(), 0), expList[0].size).joinToString(",")
                        } else {
                            ""
                        }
                    } else {
                        // Here field 3 is a count past that start, capped at the row end, so
                        // "x,4,0,1,a,b" takes subList(4, 5) and gives "a".
                        val idx1 = opt2 + opt1
                        val idx2 = opt1 - opt2
                        val idx3 = idx1 + opt3
                        if (idx2.toInt() > 0 && idx3.toInt() > 0) {
                            if (idx3.toInt() < expList[0].size) {
                                expList[0].subList(maxOf(idx1.toInt(), 0), idx3.toInt()).joinToString(",")
                            } else {
                                expList[0].subList(maxOf(idx1.toInt(), 0), expList[0].size).joinToString(",")
                            }
                        } else {
                            ""
                        }
                    }
                }
            } else if (expList[0].size > 2) {
                // With exactly three fields, field 2 is an end index counted from index 1, so
                // "a,b,1" gives subList(1, 2) = "b", and -1 returns every field after the first.
                val opt2 = BigDecimal(expList[0][2].trim())
                if (opt2.compareTo(BigDecimal(-1)) == 0) {
                    expList[0].subList(1, expList[0].size).joinToString(",")
                } else {
                    val idx = opt2 + BigDecimal(1)
                    if (idx.toInt() >= 0) {
                        if (idx.toInt() < expList[0].size) {
                            expList[0].subList(1, idx.toInt()).joinToString(",")
                        } else {
                            expList[0].subList(1, expList[0].size).joinToString(",")
                        }
                    } else {
                        ""
                    }
                }
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Gives "1" only when there are exactly two fields and they differ as raw strings; a wrong
     * field count gives "0".
     */
    private val evalNotEquals = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 2) {
                if (expList[0][0] != expList[0][1]) "1"
                else "0"
            } else {
                "0"
            }
        } else {
            "0"
        }
    }

    /**
     * Exact string comparison of the two untrimmed fields, so "a, a" and "1,1.0" both give "0".
     */
    private val evalEquals = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 2) {
                if (expList[0][0] == expList[0][1]) "1"
                else "0"
            } else {
                "0"
            }
        } else {
            "0"
        }
    }

    /**
     * Compares the two trimmed fields numerically with compareTo, so "1.0, 1" are equal and give
     * "0"; a non-numeric field makes the BigDecimal constructor throw.
     */
    private val evalLessThan = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 2) {
                val opt1 = BigDecimal(expList[0][0].trim())
                val opt2 = BigDecimal(expList[0][1].trim())
                if (opt1.compareTo(opt2) < 0) "1"
                else "0"
            } else {
                "0"
            }
        } else {
            "0"
        }
    }

    /**
     * Uses the same parsing as evalLessThan with the comparison reversed, so "10,9.5" gives "1".
     */
    private val evalGreaterThan = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 2) {
                val opt1 = BigDecimal(expList[0][0].trim())
                val opt2 = BigDecimal(expList[0][1].trim())
                if (opt1.compareTo(opt2) > 0) "1"
                else "0"
            } else {
                "0"
            }
        } else {
            "0"
        }
    }

    /**
     * The condition must be exactly "1" to pick the second field, so "1,yes,no" gives "yes", while
     * "true" or " 1" picks the third.
     */
    private val evalIif = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 3) {
                if (expList[0][0] == "1") expList[0][1]
                else expList[0][2]
            } else {
                ""
            }
        } else {
            ""
        }
    }

    private val evalCase = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = expr.split(",")
            if (expList.size >= 3) {
                // Field 0 selects among the fields after it, counting from zero: "1,a,b" gives
                // "b", while "2,a,b" or a non-integer selector gives "0".
                val idx = expList[0].toIntOrNull()?: -1
                if (idx >= 0) {
                    if (idx < expList.size - 1) {
                        expList[idx + 1]
                    } else "0"
                } else "0"
            } else {
                "0"
            }
    }

    /**
     * Fields are target width, fill character and value. The value is trimmed and padded on the
     * left to the width, so "5,0,42" gives "00042" and "5,*, ab " gives "***ab". A value already
     * at or past the width is returned unchanged, never cut.
     */
    private val evalLfill = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 3) {
                val size = expList[0][0].toBigDecimal()
                var opt = expList[0][2].trim()
                val keyLen = opt.length.toBigDecimal()
                val offset = size - keyLen
                // Only the first character of field 1 is used, and an empty field 1 throws on [0].
                val char = expList[0][1][0]
                if (offset.compareTo(BigDecimal(0)) > 0) {
                    // toInt drops the fraction of the offset, so a width of 5.9 still pads to 5.
                    val opt1 = CharArray(offset.toInt()){ char }.joinToString("")
                    opt = opt1 + opt
                }
                opt
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Same as evalLfill but with the padding on the right, so "5,*,ab" gives "ab***".
     */
    private val evalRfill = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 3) {
                val size = expList[0][0].toBigDecimal()
                var opt = expList[0][2].trim()
                val keyLen = opt.length.toBigDecimal()
                val offset = size - keyLen
                val char = expList[0][1][0]
                if (offset.compareTo(BigDecimal(0)) > 0) {
                    val opt1 = CharArray(offset.toInt()){ char }.joinToString("")
                    opt = opt + opt1
                }
                opt
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Drops the fraction toward zero: "3.9" gives "3" and "-3.9" gives "-3"; text that is not a
     * number gives "-1".
     */
    private val evalDec = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val opt = expr.toBigDecimalOrNull()
        opt?.let {
            it.toBigInteger().toString()
        } ?: "-1"
    }

    // Only the first CSV row is used.
    private val evalAdd = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.isNotEmpty()) {
            // Exactly two fields are needed, and the sum keeps the larger scale, so "1.50,2" gives
            // "3.50".
            if (expList[0].size == 2) {
                val opt1 = BigDecimal(expList[0][0].trim())
                val opt2 = BigDecimal(expList[0][1].trim())
                opt1.add(opt2).toString()
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * More than one row gives an empty string here; the product's scale is the sum of both scales,
     * so "1.5,2.0" gives "3.00".
     */
    private val evalMul = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 2) {
                val opt1 = BigDecimal(expList[0][0].trim())
                val opt2 = BigDecimal(expList[0][1].trim())
                opt1.multiply(opt2).toString()
            } else {
                ""
            }
        } else {
            ""
        }
    }

    private val evalTrunc = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.size == 1) {
            if (expList[0].size == 2 || expList[0].size == 3) {
                // Field 1 is ignored; field 2, when present, is the scale. Extra digits are
                // dropped toward zero: "2.56,x,1" gives "2.5", "-2.56,x,1" gives "-2.5".
                val len = if (expList[0].size == 3) expList[0][2].toBigDecimal().toInt() else 0
                // With only two fields the scale is 0, so "2.56,x" gives "2"; a negative scale
                // truncates to tens or hundreds and prints in exponent form, so "1234,x,-2" gives
                // "1.2E+3".
                BigDecimal(expList[0][0]).setScale(len, RoundingMode.DOWN).toString()
            } else "0"
        } else "0"
    }

    private val evalLen = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        if (expr.isEmpty()) { "0" }
        else {
            val expList = CsvReader().readAll(expr)
            if (expList.size == 1) {
                // Counts the characters of the first field only, spaces included: "hello,world"
                // gives "5", and a quoted "a,b" gives "3".
                expList[0][0].length.toBigDecimal().toString()
            } else {
                "0"
            }
        }
    }

    /**
     * Ignores its argument and gives milliseconds since the Unix epoch, so results change from
     * call to call.
     */
    private val evalNow = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        Instant.now().toEpochMilli().toString()
    }

    /**
     * Text that parses as an Int is always a position in the positional list. Any other text is
     * looked up as a key in the field map first and then in the global map, so a key present in
     * both takes the field map's value.
     */
    private val evalDollar: (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        if (expr.isEmpty()) {
            "0"
        } else {
            val opt1 = expr.toIntOrNull()
            if (opt1 != null) {
                // A negative or too large index, such as -1, yields an empty string rather than
                // throwing.
                val opt = if (opt1 in 0 until vList.size) {
                    vList[opt1]
                } else {
                    ""
                }
                opt.toString()
            } else {
                if (mList.containsKey(expr)) {
                    mList[expr].toString()
                } else if (gList.containsKey(expr)) {
                    gList[expr].toString()
                } else {
                    ""
                }
            }
        }
    }

    /**
     * isFunction2 tries these keys in insertion order. Each key must be followed by '(', so
     * csvformat and csvformat4 cannot shadow each other. Each value is invoked with the argument
     * text and the three lookup values and must produce a string.
     */
    private val funcList = mapOf<String, Functions>(
        Pair("trim", EvalTrim), Pair("substr", EvalSubStr),
        Pair("equals", EvalEquals), Pair("notequals", EvalNotEquals),
        Pair("less", LessThanFunction), Pair("great", EvalGreaterThan),
        Pair("iif", IifFunction), Pair("case", EvalCase),
        Pair("lfill", LfillFunction), Pair("rfill", EvalRfill),
        Pair("div", EvalDiv), Pair("mod", EvalMod),
        Pair("csvindex", EvalCsvIndex), Pair("csvcount", EvalCsvCount),
        Pair("rtnindex", EvalReturnIndex), Pair("rtncount", EvalReturnCount),
        Pair("twsascii", com.pelviza.internal.common.evalTwsAscii), Pair("csvformat", EvalCsvFormat),
        Pair("csvformat4", EvalCsvFormat4), Pair("add", evalAdd),
        Pair("dec", EvalDec), Pair("mul", EvalMul),
        Pair("trunc", EvalTrunc), Pair("hex2int", HexToIntFunction),
        Pair("int2hex", IntToHexFunction), Pair("isempty", IsEmptyFunction),
        Pair("isnotempty", IsNotEmptyFunction), Pair("isnull", IsNullFunction),
        Pair("isnotnull", IsNotNullFunction), Pair("iszero", IsZeroFunction),
        Pair("isnotzero", IsNotZeroFunction), Pair("now", EvalNow),
        Pair("len", LenFunction), Pair("and", EvalAnd),
        Pair("join", JoinFunction), Pair("$", EvalDollar)
    )
    /**
     * Defaults from the constructor; eval uses each one only when the matching parameter is empty.
     */
    private var mExpr = expr
    /**
     * One read position shared by every recursive eval call on this instance. A second top-level
     * call without resetPos resumes where the first stopped, which for the same expression gives
     * an empty string.
     */
    private var mCurPos = 0
    private var mFieldByIndex = vList
    private var mFieldByName = mList
    private var mGlobalName = gList

    /**
     * Regex variant of isFunction2: matches a registered function name followed by '('
     * at the start of expr.
     */
    private fun isFunction(expr: String): Pair<Int, (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String> {
        var patternString = "^"
        val patList = funcList.map { (key, _) -> if (key == "$") "\\$" else key }
        // Builds ^(name1|name2|...)\( from the keys; only "$" needs escaping, as the other keys
        // are plain letters and digits.
        patternString = patternString + "(" + patList.joinToString("|") + ")" + "\\("

        val m = Pattern.compile(patternString).matcher(expr)
        if (m.find()) {
            // m.group() includes the trailing '(', which is sliced off to leave just the name.
            val funcName = m.group().slice(0..<(m.group().length-1))
            // The wrapper looks the name up again at call time and gives an empty string if that
            // lookup fails.
            val curFunc = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
                funcList[funcName]?.let { it(expr, vList, mList, gList)} ?: ""
            }
            return Pair(funcName.length, curFunc)
        }
        // A size of -1 tells the caller that no function starts here; the paired lambda just gives
        // an empty string.
        return Pair(-1, { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
            ""
        })
    }

    /**
     * Finds the registered function whose name followed by '(' starts expr.
     * Returns the name length and a caller for it, or -1 when none matches.
     */
    private fun isFunction2(expr: String): Pair<Int, (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String> {
        var keyFound = ""
        // any stops at the first key whose name plus '(' prefixes expr, leaving that key in
        // keyFound; if none matches, keyFound holds the last key tried, but then only -1 is
        // returned.
        if (funcList.any { keyFound = it.key; expr.startsWith(keyFound + "(") }) {
            val funcName = keyFound
            val curFunc = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
                funcList[funcName]?.let { it(expr, vList, mList, gList)} ?: ""
            }
            // The length excludes '(', which eval skips separately.
            return Pair(funcName.length, curFunc)
        }
        return Pair(-1, { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
            ""
        })
    }

    /**
     * Evaluates from mCurPos to the end of the text or, when level is above zero, to the ')' that
     * ends the current call. Plain characters are copied one at a time. A function name with '('
     * triggers a recursive call at level + 1, whose result becomes the function's argument. For
     * "add(1,2)z", the inner call collects "1,2" and consumes ')', evalAdd appends "3", and then
     * "z" follows, giving "3z".
     */
    fun eval(
        level: Int,
        pExpr: String = "",
        pFieldByIndex: Array<Any> = emptyArray(),
        pFieldByName: Map<Any, Any> = emptyMap(),
        pGlobalName: Map<Any, Any> = emptyMap(),
        resetPos: Boolean = false
    ): String {
        // Recursive calls pass false, so they continue from the shared cursor instead of
        // restarting.
        if (resetPos) mCurPos = 0
        // An empty argument falls back to the constructor value, so an empty string or map cannot
        // override a non-empty default.
        val expr = if (pExpr.isNotEmpty()) pExpr else mExpr
        val vList = if (pFieldByIndex.isNotEmpty()) pFieldByIndex else mFieldByIndex
        val mList = if (pFieldByName.isNotEmpty()) pFieldByName else mFieldByName
        val gList = if (pGlobalName.isNotEmpty()) pGlobalName else mGlobalName
        var leftString = ""

        while (mCurPos < expr.length) {
            var curStr = expr.slice(mCurPos..<expr.length)
            // Inside a call the first ')' always ends it, even within quotes; at level 0 a stray
            // ')' is copied like any other character.
            if (curStr.isEmpty()) {
                break
            } else if (level > 0 && curStr[0] == ')') {
                // consume the ')' that closes the current call
                mCurPos++
                break
            }

            // The function test runs at every position, so a name inside a longer word, such as
            // the "add" in "xadd(", still starts a call once the scan reaches it.
            val (size, funcCallBack) = isFunction2(curStr)

            // No function starts here, so one character is copied and the cursor moves by one.
            if (size == -1) {
                leftString += curStr[0]
                mCurPos++
                curStr = curStr.slice(1..<curStr.length)
            } else {
                // skip the function name and its '('
                mCurPos += size + 1
                // The recursive call moves mCurPos past the matching ')'; if the text ends first,
                // the function still gets everything collected up to the end.
                leftString += funcCallBack(
                    eval(level + 1, expr, vList, mList, gList, false),
                    vList, mList, gList
                )
            }
        }
        // The parentheses themselves never reach the output, only copied characters and function
        // results.
        return leftString
    }
}
