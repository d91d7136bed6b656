/*
 * Fixed tables of int resource ids: firstIds has 5 entries, secondIds 16 consecutive values,
 * thirdIds 13 consecutive values, fourthIds 12, and emptyIds none.
 */
package unnamed;

public final class ResourceIds {

    public static final int[] firstIds = {2130968632, 2130968633, 2130968950, 2130968988, 2130969019};
    /**
     * A zero-length array, so any loop over it runs no times.
     */
    public static final int[] emptyIds = {};
    public static final int[] secondIds = {2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923};
    public static final int[] thirdIds = {2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436};
    public static final int[] fourthIds = {2130968643, 2130968644, 2130968836, 2130968837, 2130969219, 2130969232, 2130969329, 2130969330, 2130969374, 2130969541, 2130969542, 2130969549};
}
