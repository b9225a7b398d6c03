/*
 * Immutable holder for one NTP packet's header fields. The client fills one in for each request it
 * sends. The parser reads mode, stratum and the receive and transmit timestamps from a decoded
 * reply to check it and to compute offset and delay.
 */
package ir.tapsell.mediation.clock.internal;

/**
 * One NTP packet's fields; timestamps are NTP seconds (since 1900) with their fraction.
 */
public final class NtpPacket {
    public final byte leapIndicator;
    public final byte version;
    /**
     * Requests carry 3, the SNTP client mode. The parser accepts a reply only in mode 4 or 5.
     */
    public final byte mode;
    /**
     * The parser rejects a reply with stratum 0 as not synchronized.
     */
    public final byte stratum;
    public final byte poll;
    public final byte precision;
    public final double rootDelay;
    public final double rootDispersion;
    public final double referenceTimestamp;
    public final double originTimestamp;
    /**
     * On a reply, this is when the server got the request; the parser converts it to Unix ms.
     */
    public final double receiveTimestamp;
    /**
     * On a request, this is the device's send time converted by millisToNtp. On a reply, 0.0 is
     * rejected, and any other value, together with receiveTimestamp, gives the server-side part of
     * the offset and delay.
     */
    public final double transmitTimestamp;

    public NtpPacket(byte leapIndicator, byte version, byte mode, byte stratum, byte poll, byte precision,
                     double rootDelay, double rootDispersion, double referenceTimestamp,
                     double originTimestamp, double receiveTimestamp, double transmitTimestamp) {
        this.leapIndicator = leapIndicator;
        this.version = version;
        this.mode = mode;
        this.stratum = stratum;
        this.poll = poll;
        this.precision = precision;
        this.rootDelay = rootDelay;
        this.rootDispersion = rootDispersion;
        this.referenceTimestamp = referenceTimestamp;
        this.originTimestamp = originTimestamp;
        this.receiveTimestamp = receiveTimestamp;
        this.transmitTimestamp = transmitTimestamp;
    }
}
