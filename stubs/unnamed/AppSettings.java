// Stand-in for the ads SDK's app settings.
package unnamed;

public class AppSettings {
    public boolean omitSessionId;

    public boolean omitsSessionId() {
        return omitSessionId;
    }
}
