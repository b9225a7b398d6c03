/*
 * Builds log entries and writes each as one logcat line under tag "Metrix". The level-named
 * functions fill a LogItem from tags, message, throwable and key-value data and print it with its
 * data at once. The level-named properties return an empty LogItem for a caller to fill and then
 * log(). An item marked with aggregate() is never printed: items sharing its key are held
 * together, and when the first item's window ends one callback on the CPU pool receives them all.
 */
package ir.dorravo.internal.log

import android.util.Log
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.utils.common.Time

/**
 * The SDK's logger: each entry goes to logcat under "Metrix" with its tags, message and data.
 */
object Mlog {

    /**
     * Each level maps onto the android.util.Log priority that print() hands to logcat; WTF uses
     * ASSERT.
     */
    enum class Level(val priority: Int) {
        TRACE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), WTF(Log.ASSERT)
    }

    /**
     * Aggregate key to the items held for it. It is guarded by locking the map itself, since items
     * can arrive from any thread while the timer runs on the CPU pool.
     */
    private val aggregates = mutableMapOf<String, MutableList<LogItem>>()

    /**
     * A getter, so each read returns a new item and callers never share one.
     */
    val trace: LogItem get() = LogItem(Level.TRACE)
    val debug: LogItem get() = LogItem(Level.DEBUG)
    val info: LogItem get() = LogItem(Level.INFO)
    val warn: LogItem get() = LogItem(Level.WARN)
    val error: LogItem get() = LogItem(Level.ERROR)
    val wtf: LogItem get() = LogItem(Level.WTF)

    /**
     * Each level has four overloads: tag and message, with a throwable, throwable only (message
     * stays null so print shows the throwable's text), and two tags.
     */
    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Level.TRACE, listOf(tag), message, null, data)
    fun trace(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(Level.TRACE, listOf(tag), message, throwable, data)
    fun trace(tag: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(Level.TRACE, listOf(tag), null, throwable, data)
    fun trace(tag: String, tag2: String, message: String, vararg data: Pair<String, Any?>) = log(Level.TRACE, listOf(tag, tag2), message, null, data)

    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Level.DEBUG, listOf(tag), message, null, data)
    fun debug(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(Level.DEBUG, listOf(tag), message, throwable, data)
    fun debug(tag: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(Level.DEBUG, listOf(tag), null, throwable, data)
    fun debug(tag: String, tag2: String, message: String, vararg data: Pair<String, Any?>) = log(Level.DEBUG, listOf(tag, tag2), message, null, data)

    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Level.INFO, listOf(tag), message, null, data)
    fun info(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(Level.INFO, listOf(tag), message, throwable, data)
    fun info(tag: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(Level.INFO, listOf(tag), null, throwable, data)
    fun info(tag: String, tag2: String, message: String, vararg data: Pair<String, Any?>) = log(Level.INFO, listOf(tag, tag2), message, null, data)

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Level.WARN, listOf(tag), message, null, data)
    fun warn(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(Level.WARN, listOf(tag), message, throwable, data)
    fun warn(tag: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(Level.WARN, listOf(tag), null, throwable, data)
    fun warn(tag: String, tag2: String, message: String, vararg data: Pair<String, Any?>) = log(Level.WARN, listOf(tag, tag2), message, null, data)

    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Level.ERROR, listOf(tag), message, null, data)
    fun error(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(Level.ERROR, listOf(tag), message, throwable, data)
    fun error(tag: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(Level.ERROR, listOf(tag), null, throwable, data)
    fun error(tag: String, tag2: String, message: String, vararg data: Pair<String, Any?>) = log(Level.ERROR, listOf(tag, tag2), message, null, data)

    fun wtf(tag: String, message: String, vararg data: Pair<String, Any?>) = log(Level.WTF, listOf(tag), message, null, data)
    fun wtf(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) = log(Level.WTF, listOf(tag), message, throwable, data)
    fun wtf(tag: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(Level.WTF, listOf(tag), null, throwable, data)
    fun wtf(tag: String, tag2: String, message: String, vararg data: Pair<String, Any?>) = log(Level.WTF, listOf(tag, tag2), message, null, data)

    private fun log(level: Level, tags: List<String>, message: String?, throwable: Throwable?, data: Array<out Pair<String, Any?>>) {
        val item = LogItem(level)
        tags.forEach { item.withTag(it) }
        message?.let { item.message(it) }
        item.throwable = throwable
        data.forEach { item.withData(it.first, it.second) }
        // logCatData() makes print include the data; no aggregate key is set, so these entries
        // always print at once.
        item.logCatData().log()
    }

    /**
     * Writes an entry, or holds it with the others of its aggregate key until the key's window
     * closes; the aggregate's callback then receives all of them together.
     */
    internal fun log(item: LogItem) {
        val key = item.aggregateKey
        if (key == null) {
            print(item)
            return
        }
        // The check and the insert share one lock, so two items with a new key can't both open a
        // window.
        synchronized(aggregates) {
            val held = aggregates[key]
            if (held != null) {
                // A later item joins the held list; its own window and callback are ignored.
                held.add(item)
                return
            }
            // The first item opens the window, and only its window and callback are used.
            aggregates[key] = mutableListOf(item)
        }
        // Scheduled outside the lock. With a 5 s window, items at 0, 2 and 4 s reach one callback
        // at 5 s; an item at 6 s opens a new window.
        cpuExecutor(item.aggregateWindow!!) {
            // Removing the list under the lock closes the window, so any later item starts a new
            // one.
            val items = synchronized(aggregates) { aggregates.remove(key) } ?: return@cpuExecutor
            // Runs on a CPU pool thread; the held items are not printed to logcat.
            item.aggregateCallback!!(AggregatedLogItem(key, items))
        }
    }

    private fun print(item: LogItem) {
        val text = StringBuilder()
        // Tags A and B with message "hi" print as "[A, B] hi".
        if (item.tags.isNotEmpty()) text.append(item.tags.joinToString(prefix = "[", postfix = "] "))
        // With no message, the throwable's toString() stands in; with neither, the text is empty.
        text.append(item.message ?: item.throwable?.toString() ?: "")
        // Data is appended only when logCatData is set, in the map's own form such as {k=v}.
        if (item.logCatData && item.data.isNotEmpty()) text.append("  ").append(item.data)
        item.throwable?.let { text.append('\n').append(Log.getStackTraceString(it)) }
        Log.println(item.level.priority, "Metrix", text.toString())
    }

    /**
     * Mutable builder whose setters return the item for chaining.
     */
    class LogItem(val level: Level) {
        var message: String? = null
            private set
        val tags = mutableListOf<String>()
        /**
         * Keeps insertion order, so data prints as added; a repeated key keeps its first place and
         * takes the last value.
         */
        val data = linkedMapOf<String, Any?>()
        var throwable: Throwable? = null
        internal var logCatData = false
        internal var aggregateKey: String? = null
        internal var aggregateWindow: Time? = null
        internal var aggregateCallback: ((AggregatedLogItem) -> Unit)? = null

        fun message(message: String) = apply { this.message = message }
        fun withTag(tag: String) = apply { tags.add(tag) }
        fun withData(key: String, value: Any?) = apply { data[key] = value }
        fun logCatData() = apply { logCatData = true }
        /**
         * Key, window and callback are set together; log(item) relies on the last two whenever a
         * key is present.
         */
        fun aggregate(key: String, window: Time, callback: (AggregatedLogItem) -> Unit) = apply {
            aggregateKey = key
            aggregateWindow = window
            aggregateCallback = callback
        }
        fun log() = Mlog.log(this)
    }

    /**
     * The entries of one aggregate key that arrived within its window, oldest first.
     */
    class AggregatedLogItem(val key: String, val logs: List<LogItem>)
}
