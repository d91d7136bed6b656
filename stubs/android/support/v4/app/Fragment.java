// Stands in for the support library's Fragment, which Glide 3 names in an overload of Glide.with.
package android.support.v4.app;

/**
 * Stands in for the support library's Fragment, which Glide 3 names in an overload of Glide.with.
 * The support library cannot sit next to AndroidX here, so this empty class only lets javac pick
 * Glide.with(Activity); the app never makes one.
 */
public class Fragment {
}
