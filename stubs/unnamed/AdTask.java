// Stand-in for the ads SDK's runnable task interface.
package unnamed;

public interface AdTask {
    void execute();
}
