package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader
import java.math.BigDecimal
import java.util.regex.Pattern

class StrParser(
    expr: String = "",
    vList: Array<Any> = emptyArray(),
    mList: Map<Any, Any> = emptyMap(),
    gList: Map<Any, Any> = emptyMap()
) {
    // Only the first CSV row is used.
    private val evalAdd = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
        val expList = CsvReader().readAll(expr)
        if (expList.isNotEmpty()) {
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
     * mapOf keeps insertion order, and isFunction2 tests names in that order; the first name whose
     * "name(" prefixes the text wins.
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
        Pair("join", JoinFunction), Pair("$", EvalDola)
    )
    private var mExpr = expr
    /**
     * One cursor is shared by every recursion level of eval; each nested call leaves it just past
     * what it consumed, so no position has to be returned.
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
        // Only "$" is escaped; the other names go into the pattern as they stand.
        var patternString = "^"
        val patList = funcList.map { (key, _) -> if (key == "$") "\\$" else key }
        patternString = patternString + "(" + patList.joinToString("|") + ")" + "\\("

        val m = Pattern.compile(patternString).matcher(expr)
        if (m.find()) {
            // Drops the trailing '(' from the match to get the key.
            val funcName = m.group().slice(0..<(m.group().length-1))
            val curFunc = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
                funcList[funcName]?.let { it(expr, vList, mList, gList)} ?: ""
            }
            return Pair(funcName.length, curFunc)
        }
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
        // any stops at the first match, so keyFound then holds the matching key; when nothing
        // matches it holds the last key and is not used.
        if (funcList.any { keyFound = it.key; expr.startsWith(keyFound + "(") }) {
            val funcName = keyFound
            val curFunc = { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
                funcList[funcName]?.let { it(expr, vList, mList, gList)} ?: ""
            }
            return Pair(funcName.length, curFunc)
        }
        return Pair(-1, { expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any> ->
            ""
        })
    }

    fun eval(
        level: Int,
        pExpr: String = "",
        pFieldByIndex: Array<Any> = emptyArray(),
        pFieldByName: Map<Any, Any> = emptyMap(),
        pGlobalName: Map<Any, Any> = emptyMap(),
        resetPos: Boolean = false
    ): String {
        // The cursor survives between calls on the same instance, so a second top-level eval
        // without resetPos starts at the old end position and returns an empty string.
        if (resetPos) mCurPos = 0
        // An empty argument falls back to the constructor value, so an empty expression, array or
        // map can never override a non-empty one given at construction.
        val expr = if (pExpr.isNotEmpty()) pExpr else mExpr
        val vList = if (pFieldByIndex.isNotEmpty()) pFieldByIndex else mFieldByIndex
        val mList = if (pFieldByName.isNotEmpty()) pFieldByName else mFieldByName
        val gList = if (pGlobalName.isNotEmpty()) pGlobalName else mGlobalName
        var leftString = ""

        // Only nested levels stop at ')'. At level 0 a ')' has no call to close and is copied into
        // the result like any other character.
        while (mCurPos < expr.length) {
            var curStr = expr.slice(mCurPos..<expr.length)
            if (curStr.isEmpty()) {
                break
            } else if (level > 0 && curStr[0] == ')') {
                // consume the ')' that closes the current call
                mCurPos++
                break
            }

            // Names are case-sensitive and must be followed directly by '(', so "csvformat(" never
            // matches inside "csvformat4(", and a name with a space before '(' is copied as text.
            val (size, funcCallBack) = isFunction2(curStr)

            if (size == -1) {
                // Text outside a call, commas and quotes included, is copied unchanged; this is
                // how a call's argument text becomes the CSV its function parses.
                leftString += curStr[0]
                mCurPos++
                curStr = curStr.slice(1..<curStr.length)
            } else {
                // skip the function name and its '('
                mCurPos += size + 1
                // The nested eval evaluates the argument up to and past its closing ')'; without
                // one it runs to the end of expr. Example: "add(1,len(abc))" first turns len into
                // "3", then add gets "1,3" and returns "4".
                leftString += funcCallBack(
                    eval(level + 1, expr, vList, mList, gList, false),
                    vList, mList, gList
                )
            }
        }
        return leftString
    }
}
