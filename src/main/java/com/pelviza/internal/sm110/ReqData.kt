/*
 * Builds hex request command strings for file reads, record reads, writes and deletions from an
 * operation constant, a file number and a record number.
 */
package com.pelviza.internal.sm110

object ReqData {
    /**
     * ファイルリード
     */
    const val READ_FILE = 1

    /**
     * イキロク指定ファイルリード
     */
    const val READ_RECORD = 2

    /**
     * ファイルへのライト
     */
    const val WRITE_FILE = 3

    /**
     * イキロクの削除
     */
    const val DELETE_RECORD = 4

    /**
     * ファイルの削除
     */
    const val DELETE_FILE = 5

    fun createRequestData(method: Int, file_no: Int, record_no: Int): String {
        val fileNoStr = String.format("%02X", file_no)
        // The file number is at least two uppercase hex digits and the record number at least
        // eight decimal digits, so READ_FILE, 10, 5 gives F70A00000005.
        val recordNoStr = String.format("%08d", record_no)

        val commands =
            mapOf(
                // ファイルリード
                READ_FILE to ("F7" + fileNoStr + recordNoStr),
                // ファイルの削除
                DELETE_FILE to ("F2" + fileNoStr),
                // イキロクの削除
                DELETE_RECORD to ("F3" + fileNoStr + recordNoStr),
                // ファイルへのライト
                WRITE_FILE to ("F1" + fileNoStr),
                // イキロク指定ファイルリード
                READ_RECORD to ("F0" + fileNoStr + recordNoStr),
            )

        // An unknown method gives an empty string.
        return commands[method] ?: ""
    }
}
