// Stand-in for ExoMedia's clock setting: a custom clock, or null for the default one.
package unnamed;

public final class Clock {
    public static PlayerClock custom;
}
