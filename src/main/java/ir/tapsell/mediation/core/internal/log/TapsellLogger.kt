/*
 * Builds log items, either through the fluent LogItem builders or through the level and tag
 * overloads, and sends each one to the registered handlers. A plain item goes straight to every
 * handler on the calling thread. An item marked with aggregate is parked under its key instead;
 * the first item parked under a key schedules a task on the cpu executor for the end of the
 * window. That task takes all parked items, builds one aggregated item shaped like the first, runs
 * the callback and then dispatches the result. The handler list and the aggregation map each lock
 * on themselves.
 */
package ir.tapsell.mediation.core.internal.log

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.Time

/**
 * Builds log items and hands each one to every registered handler. Items with an aggregation key
 * are held for their window and then logged once as an AggregatedLogItem.
 */
open class TapsellLogger {
    /**
     * Locked on itself. dispatch copies it, so handlers run outside the lock and may add or remove
     * handlers while a dispatch is in progress.
     */
    private val handlers = mutableListOf<LogHandler>()
    /**
     * Items waiting for each aggregation key. A key is present only from its first item until its
     * window's task runs.
     */
    private val aggregations = mutableMapOf<String, MutableList<LogItem>>()

    fun addHandler(handler: LogHandler) {
        synchronized(handlers) { handlers.add(handler) }
    }

    fun removeHandler(handler: LogHandler) {
        synchronized(handlers) { handlers.remove(handler) }
    }

    /**
     * Each read makes a new builder at this level with no message, tags or data. Nothing is sent
     * until log() is called on it.
     */
    val trace: LogItem get() = LogItem(level = LogLevel.TRACE)
    val debug: LogItem get() = LogItem(level = LogLevel.DEBUG)
    val info: LogItem get() = LogItem(level = LogLevel.INFO)
    val warn: LogItem get() = LogItem(level = LogLevel.WARN)
    val error: LogItem get() = LogItem(level = LogLevel.ERROR)
    val wtf: LogItem get() = LogItem(level = LogLevel.WTF)

    private fun log(level: LogLevel, tags: Set<Tag>, message: String, error: Throwable?, data: Array<out Pair<String, Any?>>) {
        // The error is attached only when one is given. The data pairs become properties, and a
        // later pair overwrites an earlier one with the same key.
        LogItem(message, tags, level, data.toMap()).also { if (error != null) it.withError(error) }.log()
    }

    /**
     * The overloads differ only in level, whether there are one or two tags, and whether an error
     * is given. Passing the same tag twice leaves one entry in the set.
     */
    @JvmName("trace_2v_yJYw")
    fun trace(tag: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, setOf(tag), message, null, data)
    fun trace(tag: Tag, tag2: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, setOf(tag, tag2), message, null, data)
    fun trace(tag: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, setOf(tag), message, error, data)
    fun trace(tag: Tag, tag2: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, setOf(tag, tag2), message, error, data)

    fun debug(tag: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, setOf(tag), message, null, data)
    fun debug(tag: Tag, tag2: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, setOf(tag, tag2), message, null, data)
    fun debug(tag: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, setOf(tag), message, error, data)
    fun debug(tag: Tag, tag2: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, setOf(tag, tag2), message, error, data)

    fun info(tag: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, setOf(tag), message, null, data)
    fun info(tag: Tag, tag2: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, setOf(tag, tag2), message, null, data)
    fun info(tag: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, setOf(tag), message, error, data)
    fun info(tag: Tag, tag2: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, setOf(tag, tag2), message, error, data)

    @JvmName("warn_2v_yJYw")
    fun warn(tag: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, setOf(tag), message, null, data)
    @JvmName("warn_L5T3pkA")
    fun warn(tag: Tag, tag2: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, setOf(tag, tag2), message, null, data)
    fun warn(tag: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, setOf(tag), message, error, data)
    fun warn(tag: Tag, tag2: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, setOf(tag, tag2), message, error, data)

    @JvmName("error_2v_yJYw")
    fun error(tag: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, setOf(tag), message, null, data)
    @JvmName("error_L5T3pkA")
    fun error(tag: Tag, tag2: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, setOf(tag, tag2), message, null, data)
    @JvmName("error_Op7Jot0")
    fun error(tag: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, setOf(tag), message, error, data)
    fun error(tag: Tag, tag2: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, setOf(tag, tag2), message, error, data)

    fun wtf(tag: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, setOf(tag), message, null, data)
    fun wtf(tag: Tag, tag2: Tag, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, setOf(tag, tag2), message, null, data)
    @JvmName("wtf_Op7Jot0")
    fun wtf(tag: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, setOf(tag), message, error, data)
    fun wtf(tag: Tag, tag2: Tag, message: String, error: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.WTF, setOf(tag, tag2), message, error, data)

    private fun dispatch(item: LogItem) {
        // The snapshot is taken under the lock so it is consistent. An exception thrown by a
        // handler reaches the logging caller and skips the handlers after it.
        val current = synchronized(handlers) { handlers.toList() }
        current.forEach { it.onLog(item) }
    }

    /**
     * Holds the item under its key; the first item of a window schedules the window's end, when
     * the callback shapes one aggregated item from all of them.
     */
    private fun aggregate(item: LogItem, key: String, window: Time, callback: (AggregatedLogItem) -> Unit) {
        // Decides under the lock whether this is the key's first item. Three items under one key
        // within the window give one scheduled task and a list of three.
        val first = synchronized(aggregations) {
            val list = aggregations[key]
            if (list == null) aggregations[key] = mutableListOf(item) else list.add(item)
            list == null
        }
        // Later items only join the list; the task already scheduled by the first item picks them
        // up.
        if (!first) return
        cpuExecutor(window) {
            // Removing the key closes the window, so an item that arrives afterwards starts a new
            // one. If the entry is already gone, nothing is sent.
            val logs = synchronized(aggregations) { aggregations.remove(key) } ?: return@cpuExecutor
            // The aggregate is shaped by the first item captured here; the later items appear only
            // in logs.
            val aggregated = AggregatedLogItem(logs, item)
            // The callback runs before any handler sees the item, so it can add data or change the
            // message first.
            callback(aggregated)
            dispatch(aggregated)
        }
    }

    /**
     * Open so AggregatedLogItem can extend it. Inner so log() can reach this logger's aggregate
     * and dispatch.
     */
    open inner class LogItem(
        message: String? = null,
        tags: Set<Tag> = emptySet(),
        level: LogLevel = LogLevel.INFO,
        properties: Map<String, Any?> = emptyMap()
    ) {
        var message: String? = message
            private set
        var level: LogLevel = level
            private set
        /**
         * The constructor copies tags and properties, so later changes to an item do not affect
         * the caller's set or map.
         */
        val tags: MutableSet<Tag> = tags.toMutableSet()
        var throwable: Throwable? = null
            private set
        val logData: MutableMap<String, Any?> = properties.toMutableMap()
        var logCatLevel: LogLevel? = null
            private set
        var logCatForceDataInclusion: Boolean = false
            private set
        var forceReport: Boolean = false
            private set
        var forceNotReport: Boolean = false
            private set
        private var aggregationKey: String? = null
        private var aggregationTime: Time? = null
        private var aggregationCallback: ((AggregatedLogItem) -> Unit)? = null

        fun message(message: String?): LogItem = apply { this.message = message }
        @JvmName("withTag")
        fun withTag(tag: Tag): LogItem = apply { tags.add(tag) }
        fun withTags(tag: Tag, tag2: Tag): LogItem = apply { tags.add(tag); tags.add(tag2) }
        fun withError(error: Throwable?): LogItem = apply { throwable = error }
        fun withData(key: String, value: Any?): LogItem = apply { logData[key] = value }
        /**
         * The two report flags are kept exclusive: whichever of these calls comes last wins.
         */
        fun doNotReportToSentry(): LogItem = apply { forceNotReport = true; forceReport = false }
        fun reportToSentry(): LogItem = apply { forceReport = true; forceNotReport = false }
        fun useLogCatLevel(level: LogLevel): LogItem = apply { logCatLevel = level }
        /**
         * All three values are needed; the key groups items from separate log() calls into one
         * window.
         */
        fun aggregate(key: String, time: Time, callback: (AggregatedLogItem) -> Unit): LogItem = apply {
            aggregationKey = key
            aggregationTime = time
            aggregationCallback = callback
        }

        fun log() {
            val key = aggregationKey
            val time = aggregationTime
            val callback = aggregationCallback
            // If any of the three is null, the item is dispatched at once instead of being
            // aggregated.
            if (key != null && time != null && callback != null) {
                aggregate(this, key, time, callback)
            } else {
                dispatch(this)
            }
        }
    }

    /**
     * The LogItem constructor copies the first item's tags and data, so building or changing the
     * aggregate leaves the first item untouched.
     */
    inner class AggregatedLogItem(val logs: List<LogItem>, first: LogItem) :
        LogItem(first.message, first.tags, first.level, first.logData) {
        init {
            // The setters are private to LogItem and a subclass cannot reach them, so the error,
            // report flags and logcat level are copied through the public builders.
            withError(first.throwable)
            if (first.forceNotReport) doNotReportToSentry()
            if (first.forceReport) reportToSentry()
            first.logCatLevel?.let { useLogCatLevel(it) }
        }
    }
}
