// Stand-in for the ads SDK's reward item.
package unnamed;

public interface EarnedReward {
    String getType();

    int getAmount();
}
