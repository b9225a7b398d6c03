package ir.dorravo

/**
 * The stores whose install referrer the SDK reads.
 */
enum class DeviceStoreSourceType {
    GOOGLE_PLAY,
}
