package session;

/**
 * The app session that a device state was taken in; nothing fills it yet.
 */
public final class SessionInfo {
}
