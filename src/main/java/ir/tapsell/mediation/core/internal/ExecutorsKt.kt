/*
 * Shortcut functions for the cpu, io and ui pools in ThreadPools: one set runs a lambda right
 * away, one returns the pool itself, and one runs the lambda after a Time delay through the pool's
 * schedule.
 */
@file:JvmName("ExecutorsKt")

package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

fun cpuExecutor(f: () -> Unit) = ThreadPools.cpu.execute { f() }
fun ioExecutor(f: () -> Unit) = ThreadPools.io.execute { f() }
fun uiExecutor(f: () -> Unit) = ThreadPools.ui.execute { f() }

fun cpuExecutor(): ExecutorService = ThreadPools.cpu
fun ioExecutor(): ExecutorService = ThreadPools.io
fun uiExecutor(): Executor = ThreadPools.ui

fun cpuExecutor(delay: Time, f: () -> Unit) = ThreadPools.cpu.schedule(delay, f)
fun ioExecutor(delay: Time, f: () -> Unit) = ThreadPools.io.schedule(delay, f)
fun uiExecutor(delay: Time, f: () -> Unit) = ThreadPools.ui.schedule(delay, f)
