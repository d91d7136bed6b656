// Stand-in for ExoPlayer's MetadataOutput.
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
