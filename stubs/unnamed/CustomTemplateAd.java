// Stand-in for the ads SDK's custom template ad.
package unnamed;

public interface CustomTemplateAd {
}
