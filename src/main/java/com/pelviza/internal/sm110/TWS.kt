package com.pelviza.internal.sm110

import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.hexToInt
import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 * TWS client of an SM110 scale: one TCP connection, kept until close, carries any number of
 * commands, one at a time.
 *
 * Framing: every command and every answer line is ASCII text ended by LF (0x0A).
 * - A command is one line: the text from ReqData.createRequestData. A write (F1) carries one
 *   record, its upper-case hex appended to the command on the same line, e.g.
 *   "F112" + "0000000100B6…" + LF; a write of several records is several F1 lines. A read (F7)
 *   goes with record number 0 and reads the whole file ("F71200000000"); a record delete (F3)
 *   names the record's code ("F30100000012" for code 12 of file 1); F2 is "F201".
 * - The scale answers F1, F2 and F3 with one line, "OK" or "NG".
 * - It answers F7 with the file's records, one upper-case hex record a line, then an "OK" line;
 *   "NG" instead means the read failed.
 *
 * The port is the system property "pelviza.tws.port", by default 5000.
 */
class TWS(private val scaleContext: IScaleContext?) : Closeable {
    private var socket: Socket? = null
    private var reader: BufferedReader? = null
    private var writer: OutputStream? = null
    private var ip = ""

    /**
     * Gives up after 3 s (CONNECT_TIMEOUT); later, an answer that takes longer than 10 s
     * (READ_TIMEOUT) fails its command.
     */
    fun connect(ip: String): Boolean {
        this.ip = ip
        return try {
            val port = System.getProperty("pelviza.tws.port", DEFAULT_PORT).toInt()
            val s = Socket()
            socket = s
            s.connect(InetSocketAddress(ip, port), CONNECT_TIMEOUT)
            s.soTimeout = READ_TIMEOUT
            reader = BufferedReader(InputStreamReader(s.getInputStream(), Charsets.US_ASCII))
            writer = s.getOutputStream()
            true
        } catch (ex: Exception) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "TWS connect to $ip failed: ${ex.message}")
            false
        }
    }

    /**
     * The file's records as upper-case hex lines joined by "\n", or "" when there are none or the
     * read fails.
     */
    fun readData(fileNo: Int): String {
        return try {
            send(ReqData.createRequestData(ReqData.READ_FILE, fileNo, 0))
            val lines = arrayListOf<String>()
            while (true) {
                val line = reader!!.readLine() ?: throw Exception("connection closed")
                if (line == "OK") break
                if (line == "NG") throw Exception("scale answered NG")
                lines.add(line.uppercase())
            }
            scaleContext?.log(IScaleContext.LEVEL_INFO, "read ${lines.size} records of file $fileNo from $ip")
            lines.joinToString("\n")
        } catch (ex: Exception) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "read file $fileNo from $ip failed: ${ex.message}")
            ""
        }
    }

    /**
     * data holds hex records, separated by "\n" or "\r\n" or glued together. Each record's size
     * field (hex chars 8..11) gives its length in bytes, the whole record included, and so where
     * the next one starts.
     */
    fun sendData(fileNo: Int, data: String): Boolean {
        return try {
            val hex = data.replace("\r", "").replace("\n", "")
            var pos = 0
            while (pos < hex.length) {
                val size = hexToInt(hex.substring(pos + 8, pos + 12))
                if (size <= 0) throw Exception("record size 0 at $pos")
                val record = hex.substring(pos, pos + size * 2)
                if (!command(ReqData.createRequestData(ReqData.WRITE_FILE, fileNo, 0) + record)) {
                    throw Exception("scale answered NG")
                }
                pos += size * 2
                scaleContext?.transferProgress(ip, fileNo.toString(), pos * 100 / hex.length)
            }
            scaleContext?.log(IScaleContext.LEVEL_INFO, "sent file $fileNo to $ip")
            true
        } catch (ex: Exception) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "send file $fileNo to $ip failed: ${ex.message}")
            false
        }
    }

    fun deleteFile(fileNo: Int): Boolean {
        return try {
            command(ReqData.createRequestData(ReqData.DELETE_FILE, fileNo, 0))
        } catch (ex: Exception) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "delete file $fileNo from $ip failed: ${ex.message}")
            false
        }
    }

    /**
     * records holds decimal record codes separated by "\r\n"; each is deleted with its own F3.
     * Lines that are not numbers are skipped, as on the SM120 path.
     */
    fun deleteRecords(fileNo: Int, records: String): Boolean {
        return try {
            // Every code is tried even after one fails.
            records.split("\r\n").mapNotNull { it.toIntOrNull() }.map {
                command(ReqData.createRequestData(ReqData.DELETE_RECORD, fileNo, it))
            }.all { it }
        } catch (ex: Exception) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "delete records of file $fileNo from $ip failed: ${ex.message}")
            false
        }
    }

    override fun close() {
        try {
            socket?.close()
        } catch (_: Exception) {
        }
        socket = null
    }

    private fun send(line: String) {
        writer!!.write((line + "\n").toByteArray(Charsets.US_ASCII))
        writer!!.flush()
    }

    /**
     * Sends one command and reads its one-line answer: true for "OK".
     */
    private fun command(line: String): Boolean {
        send(line)
        return reader!!.readLine() == "OK"
    }

    companion object {
        private const val DEFAULT_PORT = "5000"
        private const val CONNECT_TIMEOUT = 3000
        private const val READ_TIMEOUT = 10000
    }
}
