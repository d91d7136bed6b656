// Stand-in for OkHttp's StreamAllocation.
package unnamed;

public class StreamAllocator {
}
