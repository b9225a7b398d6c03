/*
 * Runs one SNTP exchange with a host. It refuses to start once the shared state is STOPPED.
 * Otherwise it opens a fresh UDP socket from the factory and sends a version-3 client packet
 * stamped with the wall-clock send time. It then waits up to timeoutMs for a 48-byte reply and
 * hands that reply to the parser, with the wall-clock send and receive times and an
 * elapsed-realtime reading.
 */
package ir.tapsell.mediation.clock.internal.ntp

import ir.tapsell.mediation.clock.internal.ClockSyncState
import ir.tapsell.mediation.clock.internal.NtpPacket
import ir.tapsell.mediation.clock.internal.NtpPacketCodec
import ir.tapsell.mediation.clock.internal.NtpResponse
import ir.tapsell.mediation.clock.internal.NtpResponseParser
import ir.tapsell.mediation.clock.internal.NtpSocketFactory
import ir.tapsell.mediation.clock.internal.SyncState
import android.os.SystemClock
import java.net.DatagramPacket
import java.net.InetAddress
import java.nio.ByteBuffer

/**
 * One SNTP request over UDP port 123.
 */
internal class NtpClient(
    private val state: ClockSyncState,
    private val socketFactory: NtpSocketFactory,
    private val parser: NtpResponseParser
) {
    private val codec = NtpPacketCodec()

    fun requestTime(host: String, timeoutMs: Long): NtpResponse {
        // Checked on every request, so after shutdown each remaining host in a sync loop fails
        // fast with this exception.
        if (state.state.get() == SyncState.STOPPED) throw IllegalStateException("Service already shutdown")
        // use closes the socket on every exit, including a timeout, a send error or a parse
        // failure.
        socketFactory.create().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            socket.connect(InetAddress.getByName(host), 123)
            // This reading and receivedTimeMs bracket the exchange; they become the originate and
            // destination times in the offset and delay math.
            val sentTimeMs = System.currentTimeMillis()
            val request = codec.encode(
                NtpPacket(0, 3, 3, 0, 0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, NtpResponseParser.millisToNtp(sentTimeMs))
            ).array()
            socket.send(DatagramPacket(request, request.size))
            // 48 bytes is the size of the NTP header without extension fields; a longer datagram
            // is cut to this size.
            val reply = ByteArray(48)
            socket.receive(DatagramPacket(reply, reply.size))
            val receivedTimeMs = System.currentTimeMillis()
            // The elapsed-realtime reading is taken just after receive, so it pairs with
            // receivedTimeMs as the device's two clocks at the moment of the reply.
            return parser.parse(ByteBuffer.wrap(reply), sentTimeMs, receivedTimeMs, SystemClock.elapsedRealtime())
        }
    }
}
