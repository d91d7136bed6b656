// Stand-in for ExoPlayer's MediaDrmCallback.
package unnamed;

import java.util.UUID;

public interface DrmRequestExecutor {
    byte[] executeProvisionRequest(UUID uuid, MediaDrmBridge.ProvisionRequest request) throws Exception;
    byte[] executeKeyRequest(UUID uuid, MediaDrmBridge.KeyRequest request) throws Exception;
}
