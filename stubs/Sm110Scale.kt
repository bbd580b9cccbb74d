package stubs

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * Stand-in for an SM110 scale, which is a device and is not rebuilt here: a small TCP server that
 * answers the TWS commands as internal/sm110/TWS.kt sends them (framing described there): F1
 * write record, F7 read file, F2 delete file, F3 delete record.
 *
 * Each file number's records live in folder/<file number, decimal>.dat, one upper-case hex record a
 * line, keyed by their leading code (the first 8 hex chars). start() first copies the seed files
 * of stubs/seed/sm110 (relative to the working directory) into the folder, replacing files of the
 * same name; the seed holds the scale data (Scd, file 18) record with scale_mainboard_type 11.
 */
class Sm110Scale(private val address: String, private val port: Int, private val folder: File) : Closeable {
    private var server: ServerSocket? = null
    private var acceptor: Thread? = null

    fun start() {
        folder.mkdirs()
        File("stubs/seed/sm110").listFiles()?.forEach {
            Files.copy(it.toPath(), File(folder, it.name).toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
        val s = ServerSocket(port, 50, InetAddress.getByName(address))
        server = s
        acceptor = Thread {
            while (!s.isClosed) {
                try {
                    val client = s.accept()
                    Thread { serve(client) }.apply { isDaemon = true }.start()
                } catch (_: Exception) {
                }
            }
        }.apply { isDaemon = true; start() }
    }

    /**
     * Stops taking connections; waits for the accepting thread, as the listening socket is only
     * released once that thread has left accept. Open connections are served on until their
     * client closes them.
     */
    fun stop() {
        server?.close()
        acceptor?.join()
    }

    override fun close() = stop()

    private fun serve(client: Socket) {
        client.use {
            val reader = BufferedReader(InputStreamReader(it.getInputStream(), Charsets.US_ASCII))
            val out = it.getOutputStream()
            while (true) {
                val line = reader.readLine() ?: break
                val answer = try {
                    answer(line)
                } catch (_: Exception) {
                    "NG"
                }
                out.write((answer + "\n").toByteArray(Charsets.US_ASCII))
                out.flush()
            }
        }
    }

    /**
     * The answer lines to one command, without the last LF.
     */
    @Synchronized
    private fun answer(line: String): String {
        val fileNo = line.substring(2, 4).toInt(16)
        val file = File(folder, "$fileNo.dat")
        val records = linkedMapOf<String, String>()
        if (file.exists()) file.readLines().filter { it.isNotEmpty() }.forEach { records[it.take(8)] = it }
        when (line.take(2)) {
            "F1" -> line.substring(4).uppercase().let { records[it.take(8)] = it }
            "F7" -> return (records.values + "OK").joinToString("\n")
            "F2" -> records.clear()
            "F3" -> records.remove(line.substring(4, 12))
            else -> return "NG"
        }
        file.writeText(records.values.joinToString("") { it + "\n" })
        return "OK"
    }
}
