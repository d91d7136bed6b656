// Stand-in for ExoMedia's metadata listener.
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadataReceived(Metadata metadata);
}
