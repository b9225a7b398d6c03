package ir.tapsell.mediation.clock.internal

import java.net.DatagramSocket
import java.nio.ByteBuffer

internal class NtpSocketFactory {
    fun create(): DatagramSocket = DatagramSocket()
}

/**
 * What one NTP exchange gave: the server's offset from the device clock and the round trip.
 */
internal class NtpResponse(val deviceTimeMs: Long, val deviceElapsedMs: Long, val offsetMs: Long, val roundTripDelayMs: Long)

/**
 * Reads the server's reply against the device's send and receive times (SNTP, RFC 4330).
 */
internal class NtpResponseParser {
    private val codec = NtpPacketCodec()

    fun parse(buffer: ByteBuffer, sentTimeMs: Long, receivedTimeMs: Long, receivedElapsedMs: Long): NtpResponse {
        val packet = codec.decode(buffer)
        if (packet.mode.toInt() != 4 && packet.mode.toInt() != 5) throw IllegalStateException("Unexpected NTP mode ${packet.mode}")
        if (packet.stratum.toInt() == 0 || packet.transmitTimestamp == 0.0) throw IllegalStateException("NTP server is not synchronized")
        val originate = sentTimeMs.toDouble()
        val receive = ntpToMillis(packet.receiveTimestamp)
        val transmit = ntpToMillis(packet.transmitTimestamp)
        val destination = receivedTimeMs.toDouble()
        val offset = ((receive - originate) + (transmit - destination)) / 2
        val delay = (destination - originate) - (transmit - receive)
        return NtpResponse(receivedTimeMs, receivedElapsedMs, offset.toLong(), delay.toLong())
    }

    companion object {
        /** Seconds from 1900 (NTP's epoch) to 1970. */
        const val OFFSET_1900_TO_1970 = 2208988800L

        fun ntpToMillis(ntp: Double): Double = (ntp - OFFSET_1900_TO_1970) * 1000

        fun millisToNtp(millis: Long): Double = millis / 1000.0 + OFFSET_1900_TO_1970
    }
}
