package com.pelviza.port

import com.pelviza.internal.common.ICallbackResult
import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.Result

import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

/**
 * Tries one scale over SM120 and SM110 at once and succeeds if either attempt reports success.
 */
class ImportMasterStupidModeCallback(
    internal val outer: ScalesConverter,
    internal val bVerifyScaleType: Boolean
) : ICallbackResult {

    override fun getResult(result: Result): Boolean {

        val scaleIp: String = result.scaleIpAddress
        // Shared with the worker runnables, which update them while this thread polls
        val hasErrorSm110 = Ref.BooleanRef()
        val hasErrorSm120 = Ref.BooleanRef()
        val sm110 = Ref.BooleanRef()
        val sm120 = Ref.BooleanRef()
        val bSm110ExecuteFinished = Ref.BooleanRef()
        val bSm120ExecuteFinished = Ref.BooleanRef()
        // Two threads so both attempts run in parallel rather than one after the other.
        val executor: ExecutorService = Executors.newFixedThreadPool(2)

        // ===> Set list log nội bộ
        val queuelstLogsSm120: LinkedList<LogStruct> = LinkedList<LogStruct>()
        val queuelstTransfersSm120: LinkedList<TransferStruct> = LinkedList<TransferStruct>()

        val queuelstLogsSm110: LinkedList<LogStruct> = LinkedList<LogStruct>()
        val queuelstTransfersSm110: LinkedList<TransferStruct> = LinkedList<TransferStruct>()

        var curlistLog: LinkedList<LogStruct>? = null
        var curlstTransfer: LinkedList<TransferStruct>? = null

        // ===> Queue runnable
        val bQueueFLag = AtomicBoolean(true)
        // Forwards entries from whichever queue pair a select function picked to
        // outer.scaleContext every 20 ms; the other pair is never read.
        val runQueue = Runnable {
            while (bQueueFLag.get()) {
                while ((curlstTransfer?.size ?: 0) > 0) {
                    val s: TransferStruct? = curlstTransfer?.let { synchronized(it) { it.remove() } }
                    if (s != null) {
                        outer.scaleContext?.transferProgress(
                            s.scaleIp,
                            s.fileName,
                            s.per
                        )
                    }
                }
                while ((curlistLog?.size ?: 0) > 0) {
                    val l: LogStruct? = curlistLog?.let { synchronized(it) { it.remove() } }
                    if (l != null) {
                        outer.scaleContext?.log(l.logLevel, l.logText)
                    }
                }
                Thread.sleep(20)
            }
            // Callback cuối
            while ((curlstTransfer?.size ?: 0) > 0) {
                val s: TransferStruct? = curlstTransfer?.let { synchronized(it) { it.remove() } }
                if (s != null) {
                    outer.scaleContext?.transferProgress(
                        s.scaleIp,
                        s.fileName,
                        s.per
                    )
                }
            }
            while ((curlistLog?.size ?: 0) > 0) {
                val l: LogStruct? = curlistLog?.let { synchronized(it) { it.remove() } }
                if (l != null) {
                    outer.scaleContext?.log(l.logLevel, l.logText)
                }
            }

        }
        val runCreateBackUp = Thread(runQueue)
        runCreateBackUp.start()

        // ===> Xác định có từng bắt đầu kết nối chưa, Nếu chưa gọi Select
        val IsNotSelected = {
            (curlistLog == null && curlstTransfer == null)
        }

        // ===> CallBackSm120
        val SelectFuncSm120 = {
            curlistLog = queuelstLogsSm120
            curlstTransfer = queuelstTransfersSm120
        }
        val scaleContextSm120 = object : IScaleContext {
            override fun log(logLevel: Int, logText: String) {
                synchronized(queuelstLogsSm120) { queuelstLogsSm120.add(LogStruct(logLevel, logText)) }

            }

            override fun parseProgress(percentage: Int) {
            }

            override fun transferProgress(scaleIp: String, fileName: String, percentage: Int) {
                synchronized(queuelstTransfersSm120) { queuelstTransfersSm120.add(TransferStruct(scaleIp, fileName, percentage)) }
            }

            override fun getSuccessScales(scales: String) {
            }
        }

        // ===> CallBack Sm110
        val SelectFuncSm110 = {
            curlistLog = queuelstLogsSm110
            curlstTransfer = queuelstTransfersSm110
        }
        // SM110 output is queued into its own lists, like the SM120 context above.
        val scaleContextSm110 = MiddleContextSm110(queuelstLogsSm110, lstTransSm110 = queuelstTransfersSm110)

        executor.execute(Sm120Runner(this, scaleIp, scaleContextSm120, SelectFuncSm120, hasErrorSm120, result, sm120, bSm120ExecuteFinished))
        executor.execute(Sm110Runner(this,scaleContextSm110,scaleIp,SelectFuncSm110,result, hasErrorSm110,sm110,bSm110ExecuteFinished))

        // Both tasks are already queued. The loop stops early when one finishes successfully,
        // interrupting the other, or when both have finished without success.
        executor.shutdown()
        while (!executor.isTerminated) {
            if (bSm110ExecuteFinished.element &&sm110.element) {
                executor.shutdownNow()
                break
            }
            if (bSm120ExecuteFinished.element && sm120.element) {
                executor.shutdownNow()
                break
            }
            // Check loi
            if (bSm110ExecuteFinished.element &&bSm120ExecuteFinished.element &&!sm110.element &&!sm120.element) {
                executor.shutdownNow()
                break
            }
            Thread.sleep(10)
        }

        // If no attempt picked a queue pair, the SM120 queues are forwarded.
        if (IsNotSelected()) {
            SelectFuncSm120()
        }
        // Clearing the flag and joining ensures the final drain completes before returning.
        bQueueFLag.set(false)
        runCreateBackUp.join()

        return sm110.element||sm120.element
    }

}
