/*
 * Builds a writer that adds quality signals, a sequence number and a session id to a target
 * Bundle, and get returns it as an already completed future through FutureUtils.immediate. Two
 * flags decide when the signals are gathered: eagerly inside get, later under a lock shared by
 * every instance, or later with no lock. The app settings are captured once in the constructor.
 */
package unnamed;

import android.os.Bundle;

public final class SignalsSupplier implements AsyncSignalSource<Object> {

    public static final Object lock = new Object();
    public final String sequenceNumber;
    public final String sessionId;
    public final SignalRecorder recorder;
    public final QualitySignalStore signalStore;
    public final RequestContext requestContext;
    public final AppSettings settings;

    @Override
    public final FutureResult<Object> get() {
        Bundle bundle = new Bundle();
        // With the eager flag on, recording and the snapshot of the store happen here at get time,
        // and the writer only copies that snapshot.
        if (((Boolean) FlagRegistry.get().read(AdFlags.eagerQualitySignals)).booleanValue()) {
            this.recorder.record(this.requestContext.requestKey);
            bundle.putAll(this.signalStore.toBundle());
        }
        return FutureUtils.immediate((SignalWriter<Bundle>) target -> {
            // quality signals are either taken from the eager snapshot or collected now
            if (((Boolean) FlagRegistry.get().read(AdFlags.eagerQualitySignals)).booleanValue()) {
                target.putBundle("quality_signals", bundle);
            } else if (((Boolean) FlagRegistry.get().read(AdFlags.lockQualitySignals)).booleanValue()) {
                // lock is static, so record and toBundle pairs from every instance run one at a
                // time.
                synchronized (lock) {
                    this.recorder.record(this.requestContext.requestKey);
                    target.putBundle("quality_signals", this.signalStore.toBundle());
                }
            } else {
                this.recorder.record(this.requestContext.requestKey);
                target.putBundle("quality_signals", this.signalStore.toBundle());
            }
            target.putString("seq_num", this.sequenceNumber);
            // The session_id key is always written, holding an empty string when the settings omit
            // the id.
            target.putString("session_id", this.settings.omitsSessionId() ? "" : this.sessionId);
        });
    }

    public SignalsSupplier(String sequenceNumber, String sessionId, SignalRecorder recorder,
            QualitySignalStore signalStore, RequestContext requestContext) {
        this.sequenceNumber = sequenceNumber;
        this.sessionId = sessionId;
        this.recorder = recorder;
        this.signalStore = signalStore;
        this.requestContext = requestContext;
        this.settings = AdServices.settings().current();
    }
}
