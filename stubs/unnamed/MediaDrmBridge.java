// Stand-in for ExoPlayer's ExoMediaDrm key and provisioning requests.
package unnamed;

public interface MediaDrmBridge {
    final class KeyRequest {
    }

    final class ProvisionRequest {
    }
}
