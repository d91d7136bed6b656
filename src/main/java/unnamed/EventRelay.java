/*
 * Passes the held zzcbq event to a listener's onAdEvent; accept casts first, so a listener of
 * another type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcbq;

public final class EventRelay implements ListenerAction {

    public final zzcbq event;

    @Override
    public final void accept(Object listener) {
        ((AdEventListener) listener).onAdEvent(this.event);
    }

    public EventRelay(zzcbq event) {
        this.event = event;
    }
}
