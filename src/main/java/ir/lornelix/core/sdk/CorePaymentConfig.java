package ir.lornelix.core.sdk;

/**
 * Options given at registration. showFirstLevel (default true) shows the method selection even
 * when the transaction enables only one payment method.
 */
public class CorePaymentConfig {
    public final boolean showFirstLevel;

    private CorePaymentConfig(Builder builder) {
        this.showFirstLevel = builder.showFirstLevel;
    }

    public static class Builder {
        private boolean showFirstLevel = true;

        public Builder showFirstLevel(boolean showFirstLevel) {
            this.showFirstLevel = showFirstLevel;
            return this;
        }

        public CorePaymentConfig build() {
            return new CorePaymentConfig(this);
        }
    }
}
