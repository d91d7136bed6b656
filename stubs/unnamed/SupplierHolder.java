// Stand-in for the ads SDK's holder of the shared ProviderSupplier.
package unnamed;

public final class SupplierHolder {
    static final ProviderSupplier instance = new ProviderSupplier();

    public static ProviderSupplier getInstance() {
        return instance;
    }
}
