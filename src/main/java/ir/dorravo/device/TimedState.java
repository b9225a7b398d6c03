/*
 * Holds a Time with a token that starts empty and a SessionInfo that starts null.
 */
package ir.dorravo.device;

import ir.dorravo.utils.common.Time;

import session.SessionInfo;

public final class TimedState {
    public final Time time;
    public String token;
    public SessionInfo session;

    public TimedState(Time time) {
        this.time = time;
        this.token = "";
    }
}
