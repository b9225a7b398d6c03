/*
 * Shared pools for background and main-thread work: a two-thread scheduled pool for CPU work, a
 * four-thread one for I/O, and a main-looper Handler.
 */
@file:JvmName("ExecutorsKt")

package ir.dorravo.internal

import android.os.Handler
import android.os.Looper
import ir.dorravo.utils.common.Time
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

private object ThreadPools {
    val cpu: ScheduledExecutorService = Executors.newScheduledThreadPool(2)
    val io: ScheduledExecutorService = Executors.newScheduledThreadPool(4)
    /**
     * Lazy, so the Handler is built only when UI work is first posted.
     */
    val ui: Handler by lazy { Handler(Looper.getMainLooper()) }
}

fun cpuExecutor(): ScheduledExecutorService = ThreadPools.cpu
fun ioExecutor(): ScheduledExecutorService = ThreadPools.io

fun cpuExecutor(f: () -> Unit) = ThreadPools.cpu.execute { f() }
fun uiExecutor(f: () -> Unit) { ThreadPools.ui.post { f() } }

/**
 * The delay is converted to milliseconds, and f runs on a CPU pool thread.
 */
fun cpuExecutor(delay: Time, f: () -> Unit) {
    ThreadPools.cpu.schedule({ f() }, delay.toMillis(), TimeUnit.MILLISECONDS)
}
