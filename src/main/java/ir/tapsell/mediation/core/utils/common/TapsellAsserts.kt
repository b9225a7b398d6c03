/*
 * Development-only thread checks that throw an AssertionError when code runs on, or off, the cpu
 * executor's thread; outside development both return at once.
 */
package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.development

internal fun assertCpuExecutor(){
    if (!development()){
        return
    }
    val currentThread = Thread.currentThread()
    // The error is built on the caller's thread, so its stack trace points at the checked code,
    // not at the executor.
    val error = AssertionError("Expected code to be run in cpu thread but it wasn't")
    cpuExecutor {
        // Compares the thread that runs this lambda with the caller's thread captured above.
        if (Thread.currentThread() != currentThread){
            throw error
        }
    }
}

internal fun assertNotCpuExecutor(){
    if (!development()){
        return
    }
    val currentThread = Thread.currentThread()
    val error = AssertionError("Expected code not to be run in cpu thread but it was")
    cpuExecutor {
        if (Thread.currentThread() == currentThread){
            throw error
        }
    }
}
