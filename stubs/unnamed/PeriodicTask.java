// Stand-in for ExoMedia's Repeater: calls its listener every delay while started.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class PeriodicTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTick();
            }
            handler.postDelayed(this, delayMillis);
        }
    };
    /**
     * Starts at 0 here, so ticks run back to back until set; ExoMedia's Repeater defaults to 33
     * ms.
     */
    private long delayMillis;
    private Listener listener;
    private boolean running;

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, delayMillis);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public interface Listener {
        void onTick();
    }
}
