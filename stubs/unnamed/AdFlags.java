// Stand-in for the ads SDK's flags, each with its default value.
package unnamed;

public final class AdFlags {
    public static final AdFlags readFcConsent = new AdFlags(false);
    public static final AdFlags eagerQualitySignals = new AdFlags(false);
    public static final AdFlags lockQualitySignals = new AdFlags(false);

    public final Object defaultValue;

    AdFlags(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
