// Stand-in for the ads SDK's flag registry: no server flags arrive, so each flag reads its default.
package unnamed;

public final class FlagRegistry {
    static final FlagRegistry instance = new FlagRegistry();

    public static FlagRegistry get() {
        return instance;
    }

    public Object read(AdFlags flag) {
        return flag.defaultValue;
    }
}
