/*
 * Converts NTP packets to and from their 48-byte wire form. encode writes the header fields and
 * four timestamps into a fresh buffer at fixed offsets, and decode reads the same offsets back.
 * Both use absolute get and put calls, so the buffer's position never moves. The static helpers
 * handle the 32.32 fixed-point timestamps and are shared by both directions.
 */
package ir.tapsell.mediation.clock.internal;

import java.nio.ByteBuffer;

public final class NtpPacketCodec {

    /**
     * Bytes 12 to 15 are never written, so they stay zero in the output.
     */
    public final ByteBuffer encode(NtpPacket packet) {
        // Throws NullPointerException when packet is null.
        packet.getClass();
        // Byte 0 packs 2 bits of leap indicator, 3 of version and 3 of mode; for example leap 0,
        // version 4, mode 3 gives 0x23.
        ByteBuffer buffer = ByteBuffer.allocate(48)
                .put(0, (byte) ((packet.leapIndicator << 6) | (packet.version << 3) | packet.mode))
                .put(1, packet.stratum)
                .put(2, packet.poll)
                .put(3, packet.precision);
        buffer.getClass();
        double rootDelay = packet.rootDelay;
        ByteBuffer delaySecondsBuffer = buffer.putShort(4, (short) rootDelay);
        delaySecondsBuffer.getClass();
        // Root delay is written as 16.16 fixed point: for example 1.5 gives 1 in bytes 4 to 5 and
        // 0.5 * 65536 = 32768 in bytes 6 to 7, which is stored as the bit pattern 0x8000.
        ByteBuffer delayFractionBuffer = delaySecondsBuffer.putShort(6, (short) ((rootDelay - ((int) rootDelay)) * 65536));
        delayFractionBuffer.getClass();
        double rootDispersion = packet.rootDispersion;
        ByteBuffer dispersionSecondsBuffer = delayFractionBuffer.putShort(8, (short) rootDispersion);
        dispersionSecondsBuffer.getClass();
        ByteBuffer dispersionFractionBuffer = dispersionSecondsBuffer.putShort(10, (short) ((rootDispersion - ((int) rootDispersion)) * 65536));
        dispersionFractionBuffer.getClass();
        ByteBuffer buffer2 = putTimestamp(dispersionFractionBuffer, 16, packet.referenceTimestamp);
        ByteBuffer buffer3 = putTimestamp(buffer2, 24, packet.originTimestamp);
        ByteBuffer buffer4 = putTimestamp(buffer3, 32, packet.receiveTimestamp);
        return putTimestamp(buffer4, 40, packet.transmitTimestamp);
    }

    // Writes a 32.32 fixed-point NTP timestamp
    public static ByteBuffer putTimestamp(ByteBuffer buffer, int startingAt, double timestamp) {
        // The fraction is scaled by 2^32; for example 3.25 gives seconds 3 and fraction 0.25 *
        // 4294967296 = 1073741824. Casting to int keeps the low 32 bits, so values up to 2^32 - 1
        // round-trip through readTimestamp.
        long seconds = (long) timestamp;
        buffer.getClass();
        ByteBuffer secondsBuffer = buffer.putInt(startingAt, (int) seconds);
        secondsBuffer.getClass();
        ByteBuffer fractionBuffer = secondsBuffer.putInt(startingAt + 4, (int) (long) (4294967296L * (timestamp - seconds)));
        fractionBuffer.getClass();
        return fractionBuffer;
    }

    /**
     * The buffer must hold at least 48 bytes, or the absolute reads throw
     * IndexOutOfBoundsException. Bytes are signed, so each shift is masked (& 3, & 7) to drop sign
     * extension. The 16-bit halves are masked with 0xFFFF so that 0x8000 reads as 32768 and not as
     * a negative number.
     */
    public final NtpPacket decode(ByteBuffer buffer) {
        return new NtpPacket((byte) ((buffer.get(0) >> 6) & 3), (byte) ((buffer.get(0) >> 3) & 7), (byte) (buffer.get(0) & 7), buffer.get(1), buffer.get(2), buffer.get(3), (buffer.getShort(4) & 0xFFFF) + ((buffer.getShort(6) & 0xFFFF) / 65536d), (buffer.getShort(8) & 0xFFFF) + ((buffer.getShort(10) & 0xFFFF) / 65536d), readTimestamp(buffer, 16), readTimestamp(buffer, 24), readTimestamp(buffer, 32), readTimestamp(buffer, 40));
    }

    // Reads a 32.32 fixed-point NTP timestamp
    public static double readTimestamp(ByteBuffer buffer, int startingAt) {
        buffer.getClass();
        // The mask reads the 32-bit word as unsigned, so seconds at or above 2^31 stay positive.
        long seconds = (buffer.getInt(startingAt) & 0xFFFFFFFFL);
        int fractionOffset = 4;
        long fraction = (buffer.getInt(startingAt + fractionOffset) & 0xFFFFFFFFL);
        return (double) seconds + (((double) fraction) / 4294967296L);
    }
}
