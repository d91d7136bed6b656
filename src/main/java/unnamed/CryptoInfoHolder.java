/*
 * Holds per-sample encryption parameters and mirrors them into the platform MediaCodec.CryptoInfo.
 * Callers fill the plain fields through set. On API 16 and above, set copies them into
 * frameworkCryptoInfo, and on API 24 and above it also writes the encrypt/skip block pattern
 * through CryptoPatternHolder. The framework object and the pattern holder are created once in the
 * constructor and reused for every set call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo;
    public final CryptoPatternHolder patternHolder;
    public int blocksToEncrypt;
    public int blocksToSkip;
    public int mode;
    public int numSubSamples;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public byte[] iv;
    public byte[] key;

    public CryptoInfoHolder() {
        // Below API 16 there is no framework object, so getFrameworkCryptoInfo returns null there.
        this.frameworkCryptoInfo = PlatformInfo.SDK_INT >= 16 ? createFrameworkCryptoInfo() : null;
        // The pattern holder wraps the same CryptoInfo instance created above, so pattern updates
        // land on the object the getter returns.
        this.patternHolder = PlatformInfo.SDK_INT >= 24 ? new CryptoPatternHolder(this.frameworkCryptoInfo) : null;
    }

    @TargetApi(16)
    public MediaCodec.CryptoInfo getFrameworkCryptoInfo() {
        return frameworkCryptoInfo;
    }

    /**
     * Sets the value to this holder
     */
    public void set(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData, byte[] key, byte[] iv, int mode,
                    int blocksToEncrypt, int blocksToSkip) {
        this.numSubSamples = numSubSamples;
        // The arrays are stored by reference, not copied, so later changes by the caller show
        // through in both this holder and the framework object.
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.blocksToEncrypt = blocksToEncrypt;
        this.blocksToSkip = blocksToSkip;

        // Below API 16 frameworkCryptoInfo is null, so this check keeps the framework copy from
        // being touched there.
        if (PlatformInfo.SDK_INT >= 16) {
            applyToFrameworkCryptoInfo();
        }
    }

    @TargetApi(16)
    public final MediaCodec.CryptoInfo createFrameworkCryptoInfo() {
        return new MediaCodec.CryptoInfo();
    }

    /**
     * Applies the set values to the framework data holder
     */
    @TargetApi(16)
    public final void applyToFrameworkCryptoInfo() {
        //noinspection ConstantConditions
        frameworkCryptoInfo.numSubSamples = numSubSamples;
        frameworkCryptoInfo.numBytesOfClearData = numBytesOfClearData;
        frameworkCryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        frameworkCryptoInfo.key = key;
        frameworkCryptoInfo.iv = iv;
        frameworkCryptoInfo.mode = mode;
        // Pattern support needs API 24; below it blocksToEncrypt and blocksToSkip are kept only in
        // this holder.
        if (PlatformInfo.SDK_INT >= 24) {
            CryptoPatternHolder.apply(patternHolder, blocksToEncrypt, blocksToSkip);
        }
    }

    @TargetApi(24)
    public static final class CryptoPatternHolder {
        public final MediaCodec.CryptoInfo cryptoInfo;
        public final MediaCodec.CryptoInfo.Pattern pattern;

        public CryptoPatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            // One Pattern, starting at zero blocks to encrypt and zero to skip, is reused and
            // applied again on each set call.
            this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        /**
         * Applies the pattern arrangements
         */
        public static void apply(CryptoPatternHolder holder, int blocksToEncrypt, int blocksToSkip) {
            holder.set(blocksToEncrypt, blocksToSkip);
        }

        /**
         * Update the pattern to the specified values
         */
        public final void set(int blocksToEncrypt, int blocksToSkip) {
            pattern.set(blocksToEncrypt, blocksToSkip);
            cryptoInfo.setPattern(pattern);
        }
    }
}
