/*
 * Decides whether the device can use the ExoPlayer-based path. It weighs the API level, a static
 * manufacturer block list and, for a listed manufacturer, television mode or API level.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DeviceQuirks {
    // Entries here make supportsExoPlayer fall back to its stricter second check; the static block
    // adds one manufacturer-wide entry.
    public static final List<DeviceEntry> nonCompatibleDevices = new LinkedList<>();

    static {
        nonCompatibleDevices.add(new DeviceEntry("Amazon"));
    }

    public boolean isTelevision(Context context) {
        // The UiModeManager mode check is consulted only from API 21 on; below that the answer is
        // false.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public boolean isListedDevice(List<DeviceEntry> list) {
        for (DeviceEntry device : list) {
            if (Build.MANUFACTURER.equalsIgnoreCase(device.getManufacturer())) {
                // A manufacturer-wide entry matches every model of that manufacturer; otherwise
                // Build.DEVICE must equal the entry's device, compared without case.
                if (device.allowsAllDevices()) {
                    return true;
                }

                if (Build.DEVICE.equalsIgnoreCase(device.getDevice())) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean supportsExoPlayer(Context context) {
        if ((Build.VERSION.SDK_INT >= 16 && !isListedDevice(nonCompatibleDevices)))
            return true;
        // For example, a device of the listed manufacturer on API 19 gets false, since
        // isTelevision is false below 21; the same device on API 21 gets true. An unlisted device
        // below API 16 also gets false.
        return Build.MANUFACTURER.equalsIgnoreCase("Amazon") && (isTelevision(context) || Build.VERSION.SDK_INT >= 21);
    }

    public static class DeviceEntry {
        public final String manufacturer;
        public final String device;
        public boolean allowAllDevices;

        /**
         * This constructor builds an entry with no device and allowAllDevices set, so it matches
         * every model of the manufacturer.
         */
        public DeviceEntry(String manufacturer) {
            this.manufacturer = manufacturer;
            this.device = null;
            this.allowAllDevices = true;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getDevice() {
            return device;
        }

        public boolean allowsAllDevices() {
            return allowAllDevices;
        }
    }
}
