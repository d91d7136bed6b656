// Stand-in for Glide's ModelLoader.
package unnamed;

public interface DataLoader<T, Y> {
}
