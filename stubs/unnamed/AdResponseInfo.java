// Stand-in for the ads SDK's ad response info.
package unnamed;

public class AdResponseInfo {
    public String responseId;
}
