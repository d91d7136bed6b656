// Stand-in for Glide's ResourceDecoder.
package unnamed;

public interface ResourceFactory<T, Z> {
    LoadedResource<Z> build(T source, int width, int height);

    String getTag();
}
