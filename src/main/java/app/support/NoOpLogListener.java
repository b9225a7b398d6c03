/*
 * Declares no members, so it relies on whatever LogListener itself provides.
 */
package app.support;

import com.ironsource.mediationsdk.logger.LogListener;

public final class NoOpLogListener implements LogListener {
}
