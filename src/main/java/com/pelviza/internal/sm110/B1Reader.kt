/*
 * Converts one layout record between three forms: a comma-separated row, a 24-character string of
 * six four-character hex fields, and a map keyed x, y, status, h, w, status2. The record holds six
 * integers: startX, startY, the layout definition, element height, element width and the
 * print-mode index. Each override casts its untyped arguments. Only csvToDat uses width, as the
 * length of its zero fallback. cellToDat goes through the CSV form, so a map is first rendered to
 * text and then parsed back into integers.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class B1Reader :TWSReader() {
    /**
     * Encodes each column in the fixed order that datToCsv and datToCell slice back out, with four
     * characters per field.
     */
    override fun csvToDat(data: Any, width: Any, options: Any): Any {  //string, int, options
        try {
            var hex = "";
            val rows = CsvReader().readAll(data as String);
            for (row in rows) {
                //取得內容--startX
                hex += toHex(row[0].toInt(),4);
                //取得內容--startY
                hex += toHex(row[1].toInt(),4);
                //取得內容--排版定義, 0: 相對於FORM, 1: 相對於印表機
                hex += toHex(row[2].toInt(),4);
                //取得內容--元素高(單位mm/10)
                hex += toHex(row[3].toInt(),4);
                //取得內容--元素寬(單位mm/10)
                hex += toHex(row[4].toInt(),4);
                //取得內容--印表模式index (C1時要注意元素大小改變)
                hex += toHex(row[5].toInt(),4);
                // The return inside the loop means only the first CSV row is encoded; any further
                // rows are ignored.
                return hex;
            }
            // no rows: fall back to the zero-filled result
            throw Exception();
        }catch (ex: Exception){
            // Any failure lands here: non-string data, fewer than six columns, a non-numeric cell,
            // or an empty CSV. For example, width 24 yields a string of 24 zeros. A non-Int width
            // makes this cast throw, and nothing here catches it.
            return "0".repeat(width as Int);
        }
    }

    override fun csvToCell(data: Any, width: Any, options: Any): Any {  //string, int, options
        if( data is Map<*,*> )
        {
            // A map is already in cell form and is returned unchanged, so callers may pass either
            // form.
            return data;
        }else {
            try {
                val rows = CsvReader().readAll(data as String);
                var startX=0;
                var startY=0;
                var status=0;
                var elementHeight=0;
                var elementWidth=0;
                var printMode=0;

                // Reads only the first row because of the break below. With no rows, every field
                // keeps its initial 0.
                for (row in rows) {
                    //取得內容--startX
                    startX = row[0].toInt();

                    //取得內容--startY
                    startY =  row[1].toInt();

                    //取得內容--排版定義, 0: 相對於FORM, 1: 相對於印表機
                    status = row[2].toInt();

                    //取得內容--元素高(單位mm/10)
                    elementHeight = row[3].toInt();

                    //取得內容--元素寬(單位mm/10)
                    elementWidth = row[4].toInt();

                    //取得內容--印表模式index (C1時要注意元素大小改變)
                    printMode =  row[5].toInt();
                    break;
                }

                return mapOf(
                    "x" to startX,
                    "y" to  startY,
                    "status" to status,
                    "h" to elementHeight,
                    "w" to elementWidth,
                    "status2" to  printMode
                )

            }catch (ex: Exception){
                // A parse failure gives the same six keys, each set to 0, so callers always
                // receive a complete map.
                return mapOf(
                    "x" to 0,
                    "y" to 0,
                    "status" to 0,
                    "h" to 0,
                    "w" to 0,
                    "status2" to 0
                )
            }

        }
    }

    override fun datToCsv(data: Any, width: Any, options: Any): Any {  //string, int, options
        // Needs at least 24 characters. A shorter string or a non-hex slice throws, and nothing
        // here catches it.
        val data = data as String
        var result = "";
        //取得內容--startX
        result += data.slice(0..3).hexToInt().toString() + ",";
        //取得內容--startY
        result += data.slice(4..7).hexToInt().toString() + ",";
        //取得內容--排版定義, 0: 相對於FORM, 1: 相對於印表機
        result += data.slice(8..11).hexToInt().toString() + ",";
        //取得內容--元素高(單位mm/10)
        result += data.slice(12..15).hexToInt().toString() + ",";
        //取得內容--元素寬(單位mm/10)
        result += data.slice(16..19).hexToInt().toString() + ",";
        //取得內容--印表模式index (C1時要注意元素大小改變)
        result += data.slice(20..23).hexToInt().toString() ;
        return result;
    }

    /**
     * Like datToCsv, this has no catch, so input shorter than 24 characters throws.
     */
    override fun datToCell(data: Any, width: Any, options: Any): Any {  //string, int, options
        val data = data as String
        var startX=""
        var startY=""
        var status=""
        var elementHeight=""
        var elementWidth=""
        var printMode=""

        //取得內容--startX
        startX = data.slice(0..3).hexToInt().toString();
        //取得內容--startY
        startY =  data.slice(4..7).hexToInt().toString();
        //取得內容--排版定義, 0: 相對於FORM, 1: 相對於印表機
        status = data.slice(8..11).hexToInt().toString();
        //取得內容--元素高(單位mm/10)
        elementHeight = data.slice(12..15).hexToInt().toString();
        //取得內容--元素寬(單位mm/10)
        elementWidth = data.slice(16..19).hexToInt().toString();
        //取得內容--印表模式index (C1時要注意元素大小改變)
        printMode =  data.slice(20..23).hexToInt().toString();

        // Values here are decimal strings, while csvToCell stores Ints under the same keys.
        return mapOf(
            "x" to startX,
            "y" to  startY,
            "status" to status,
            "h" to elementHeight,
            "w" to elementWidth,
            "status2" to  printMode
        )
    }

    override fun cellToCsv(data: Any, width: Any, options: Any): Any {  //map, int, options
        // A missing key renders as "null" here. That makes toInt fail in csvToDat, which then
        // falls back to zeros when reached through cellToDat.
        if( data is Map<*,*> )
        {
            var result = "";
            result += data["x"].toString() + ",";
            result += data["y"].toString() + ",";
            result += data["status"].toString() + ",";
            result += data["h"].toString() + ",";
            result += data["w"].toString() + ",";
            result += data["status2"].toString();
            return result;
        }else {
            // A value that is not a map passes through unchanged, so a CSV string given to
            // cellToDat reaches csvToDat as it is.
            return data;
        }
    }

    override fun cellToDat(data: Any, width: Any, options: Any): Any {  //map, int, options
        // Converting through CSV accepts the Int values from csvToCell and the string values from
        // datToCell alike.
        val data = cellToCsv(data, width, options);
        return csvToDat(data, width, options);
    }
}
