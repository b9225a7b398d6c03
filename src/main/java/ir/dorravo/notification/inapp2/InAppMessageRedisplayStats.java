package ir.dorravo.notification.inapp2;

/**
 * How often an in-app message may be shown again: at most limit more times, delay seconds apart.
 */
public final class InAppMessageRedisplayStats {
    private int limit = 0;
    private long delay = 0;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
