package com.pelviza.internal.sm120

import com.pelviza.internal.common.Common
import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.encode
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPReply
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException

/**
 * FTP client of one SM120 scale: master files are written, read and deleted whole, in binary mode
 * over passive data connections. The IP is the caller's; the port, user and password are the Java
 * system properties "pelviza.ftp.port" (default 21), "pelviza.ftp.user" (default "scale") and
 * "pelviza.ftp.password" (default "scale"), read when the object is made.
 */
class FTP120(private val ip: String, private val scaleContext: IScaleContext? = null) : Closeable {
    private val port = System.getProperty("pelviza.ftp.port", "21").toInt()
    private val user = System.getProperty("pelviza.ftp.user", "scale")
    private val password = System.getProperty("pelviza.ftp.password", "scale")
    private val ftp = FTPClient()

    /**
     * Connects and logs in; false when the scale does not answer or refuses the login.
     */
    fun connect(): Boolean {
        try {
            ftp.connect(ip, port)
            if (!FTPReply.isPositiveCompletion(ftp.replyCode) || !ftp.login(user, password)) {
                scaleContext?.log(IScaleContext.LEVEL_ERROR, "FTP login to $ip failed: ${ftp.replyString?.trim()}")
                return false
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE)
            ftp.enterLocalPassiveMode()
            return true
        } catch (ex: IOException) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "FTP connect to $ip:$port failed: ${ex.message}")
            return false
        }
    }

    /**
     * Connects by itself and tells whether the scale answers.
     */
    fun checkConnection(): Boolean {
        return connect()
    }

    /**
     * Writes data as the file fileName, replacing it.
     */
    fun sendData(fileName: String, data: String): Boolean {
        try {
            scaleContext?.transferProgress(ip, fileName, 0)
            val sent = ftp.storeFile(fileName, ByteArrayInputStream(Common.convertPcToScale(data.encode())))
            if (!sent) {
                scaleContext?.log(IScaleContext.LEVEL_ERROR, "send $fileName to $ip failed: ${ftp.replyString?.trim()}")
                return false
            }
            scaleContext?.transferProgress(ip, fileName, 100)
            scaleContext?.log(IScaleContext.LEVEL_INFO, "$fileName sent to $ip")
            return true
        } catch (ex: IOException) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "send $fileName to $ip failed: ${ex.message}")
            return false
        }
    }

    /**
     * The bytes of the file fileName, or null when the scale does not have it.
     */
    fun recvData(fileName: String): ByteArray? {
        try {
            val out = ByteArrayOutputStream()
            if (!ftp.retrieveFile(fileName, out)) {
                scaleContext?.log(IScaleContext.LEVEL_ERROR, "read $fileName from $ip failed: ${ftp.replyString?.trim()}")
                return null
            }
            return out.toByteArray()
        } catch (ex: IOException) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "read $fileName from $ip failed: ${ex.message}")
            return null
        }
    }

    fun deleteData(fileName: String): Boolean {
        try {
            if (!ftp.deleteFile(fileName)) {
                scaleContext?.log(IScaleContext.LEVEL_ERROR, "delete $fileName from $ip failed: ${ftp.replyString?.trim()}")
                return false
            }
            return true
        } catch (ex: IOException) {
            scaleContext?.log(IScaleContext.LEVEL_ERROR, "delete $fileName from $ip failed: ${ex.message}")
            return false
        }
    }

    override fun close() {
        if (!ftp.isConnected) return
        try {
            ftp.logout()
        } catch (ex: IOException) {
            // the scale may already have dropped the connection
        }
        try {
            ftp.disconnect()
        } catch (ex: IOException) {
            // nothing left to close
        }
    }
}
