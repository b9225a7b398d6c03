package ir.tapsell.mediation.adnetwork.adapter;

/**
 * The revenue of a shown ad, as a network reports it.
 */
public final class AdRevenue {
    public final double value;
    public final String currency;

    public AdRevenue(double value, String currency) {
        this.value = value;
        this.currency = currency;
    }
}
