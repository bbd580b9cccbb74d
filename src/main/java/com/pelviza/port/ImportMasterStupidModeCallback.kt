/*
 * Runs two attempts against one scale address on a two-thread pool, one through Sm120Runner and
 * one through Sm110Runner, and reports success if either succeeds. Each attempt has its own log
 * and transfer queues and its own Ref flags for error, success and finished. A separate queue
 * thread forwards entries from the selected queue pair to converter.scaleContext. The calling
 * thread polls the flags every 10 ms and stops the pool once one side finishes successfully or
 * both finish without success. It then stops and joins the queue thread so the last entries are
 * delivered before the result returns.
 */
package com.pelviza.port

import com.pelviza.internal.common.ICallbackResult
import com.pelviza.internal.common.IScaleContext
import com.pelviza.internal.common.Result

import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class ImportMasterStupidModeCallback(
    internal val converter: ScalesConverter,
    internal val bVerifyScaleType: Boolean
) : ICallbackResult {

    /**
     * Blocks the caller until the race ends and the queue thread has finished draining. It returns
     * sm110OK or sm120OK, so a failed Sm120 with a successful Sm110 gives true.
     */
    override fun getResult(result: Result): Boolean {

        val scaleIp: String = result.scaleIpAddress
        // Shared with the worker runnables, which update them while this thread polls
        val hasErrorSm110 = Ref.BooleanRef()
        val hasErrorSm120 = Ref.BooleanRef()
        val sm110OK = Ref.BooleanRef()
        val sm120OK = Ref.BooleanRef()
        val bSm110ExecuteFinished = Ref.BooleanRef()
        val bSm120ExecuteFinished = Ref.BooleanRef()
        // Two threads let both runners execute at the same time instead of one after the other.
        val executor: ExecutorService = Executors.newFixedThreadPool(2)

        // ===> Set list log nội bộ
        val queuelstLogsSm120: LinkedList<LogStruct> = LinkedList<LogStruct>()
        val queuelstTransfersSm120: LinkedList<TransferStruct> = LinkedList<TransferStruct>()

        val queuelstLogsSm110: LinkedList<LogStruct> = LinkedList<LogStruct>()
        val queuelstTransfersSm110: LinkedList<TransferStruct> = LinkedList<TransferStruct>()

        // Both stay null until a select lambda runs, and isNotSelected relies on them being null
        // together.
        var curlistLog: LinkedList<LogStruct>? = null
        var curlstTransfer: LinkedList<TransferStruct>? = null

        // ===> Queue runnable
        val bQueueFlag = AtomicBoolean(true)
        // Forwards entries from whichever queue pair a select function picked to
        // converter.scaleContext every 20 ms; the other pair is never read.
        val runQueue = Runnable {
            while (bQueueFlag.get()) {
                // Transfers drain before logs in each pass. Each remove takes the list's lock,
                // matching the add in the contexts, while the size check outside the lock only
                // gates the loop.
                while ((curlstTransfer?.size ?: 0) > 0) {
                    val transfer: TransferStruct? = curlstTransfer?.let { synchronized(it) { it.remove() } }
                    if (transfer != null) {
                        converter.scaleContext?.transferProgress(
                            transfer.scaleIp,
                            transfer.fileName,
                            transfer.per
                        )
                    }
                }
                while ((curlistLog?.size ?: 0) > 0) {
                    val logEntry: LogStruct? = curlistLog?.let { synchronized(it) { it.remove() } }
                    if (logEntry != null) {
                        converter.scaleContext?.log(logEntry.logLevel, logEntry.logText)
                    }
                }
                Thread.sleep(20)
            }
            // Callback cuối
            while ((curlstTransfer?.size ?: 0) > 0) {
                val transfer: TransferStruct? = curlstTransfer?.let { synchronized(it) { it.remove() } }
                if (transfer != null) {
                    converter.scaleContext?.transferProgress(
                        transfer.scaleIp,
                        transfer.fileName,
                        transfer.per
                    )
                }
            }
            while ((curlistLog?.size ?: 0) > 0) {
                val logEntry: LogStruct? = curlistLog?.let { synchronized(it) { it.remove() } }
                if (logEntry != null) {
                    converter.scaleContext?.log(logEntry.logLevel, logEntry.logText)
                }
            }

        }
        val queueThread = Thread(runQueue)
        queueThread.start()

        // ===> Xác định có từng bắt đầu kết nối chưa, Nếu chưa gọi Select
        val isNotSelected = {
            (curlistLog == null && curlstTransfer == null)
        }

        // ===> CallBackSm120
        val selectSm120 = {
            curlistLog = queuelstLogsSm120
            curlstTransfer = queuelstTransfersSm120
        }
        // Log and transfer calls are queued rather than forwarded, so converter.scaleContext is
        // only called from the queue thread. parseProgress and getSuccessScales are ignored.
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
        val selectSm110 = {
            curlistLog = queuelstLogsSm110
            curlstTransfer = queuelstTransfersSm110
        }
        // The Sm110 side queues through MiddleContextSm110, built on its own separate queue pair.
        val scaleContextSm110 = MiddleContextSm110(queuelstLogsSm110, lstTransSm110 = queuelstTransfersSm110)

        executor.execute(Sm120Runner(this, scaleIp, scaleContextSm120, selectSm120, hasErrorSm120, result, sm120OK, bSm120ExecuteFinished))
        executor.execute(Sm110Runner(this,scaleContextSm110,scaleIp,selectSm110,result, hasErrorSm110,sm110OK,bSm110ExecuteFinished))

        // shutdown refuses new tasks but lets both runners continue, and isTerminated becomes true
        // only after both return.
        executor.shutdown()
        while (!executor.isTerminated) {
            // A success on either side ends the race at once, and shutdownNow interrupts the other
            // runner. For example, Sm110 finishing OK while Sm120 is still running returns true
            // without waiting.
            if (bSm110ExecuteFinished.element &&sm110OK.element) {
                executor.shutdownNow()
                break
            }
            if (bSm120ExecuteFinished.element && sm120OK.element) {
                executor.shutdownNow()
                break
            }
            // Check loi
            if (bSm110ExecuteFinished.element &&bSm120ExecuteFinished.element &&!sm110OK.element &&!sm120OK.element) {
                // Both sides have finished and neither is OK, so the loop ends and false is
                // returned.
                executor.shutdownNow()
                break
            }
            Thread.sleep(10)
        }

        // If no queue pair was ever selected, Sm120's pair is chosen so the final drain still has
        // lists to read.
        if (isNotSelected()) {
            selectSm120()
        }
        // Stopping and joining before returning lets the queue thread's final pass complete before
        // the result is reported.
        bQueueFlag.set(false)
        queueThread.join()

        return sm110OK.element||sm120OK.element
    }

}
