// Stand-in for the ads SDK's service locator: the reporter, utils and settings.
package unnamed;

public final class AdServices {
    static final AdReporter reporter = new AdReporter();
    static final ConsentUtils utils = new ConsentUtils();
    static final Settings settings = new Settings();

    public static AdReporter getReporter() {
        return reporter;
    }

    public static ConsentUtils utils() {
        return utils;
    }

    public static Settings settings() {
        return settings;
    }

    public static final class Settings {
        public AppSettings current = new AppSettings();

        public AppSettings current() {
            return current;
        }
    }
}
