// Stand-in for ExoMedia's window index listener.
package unnamed;

public interface WindowIndexListener {
    void onWindowIndexUpdate(int windowIndex);
}
