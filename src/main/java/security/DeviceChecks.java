package security;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Looks for tools that hook or root the device. RetrofitProvider runs the checks at most once a
 * minute and keeps the outcome here; the launch guards run them as well.
 */
public final class DeviceChecks {
    /** When the checks last ran, in ms. */
    public static long lastCheckTime;
    /** Outcome of the last run: true when no check found anything. */
    public static boolean deviceSafe = true;

    private DeviceChecks() {
    }

    /** True when none of the checks below finds anything. */
    public static boolean isDeviceSafe(Context context) {
        return !isFileHooked(context) && !isMagiskHooked() && !isMountHooked(context) && !isFridaDetected()
                && !isManagerInstalled() && !isXPosedDetected() && !isBlockingFileExist();
    }

    /** A hooking framework's library is loaded into this process. */
    public static boolean isFileHooked(Context context) {
        String maps = read("/proc/self/maps");
        return maps.contains("xposed") || maps.contains("substrate") || maps.contains("lsposed")
                || maps.contains("riru") || maps.contains("zygisk");
    }

    /** Magisk's own folders exist. */
    public static boolean isMagiskHooked() {
        return anyExists("/sbin/.magisk", "/data/adb/magisk", "/cache/.disable_magisk", "/dev/.magisk.unblock");
    }

    /** A Magisk mount shows in this process's mount table. */
    public static boolean isMountHooked(Context context) {
        String mounts = read("/proc/self/mounts");
        return mounts.contains("magisk") || mounts.contains("core/mirror");
    }

    /** Frida's agent is loaded into this process. */
    public static boolean isFridaDetected() {
        String maps = read("/proc/self/maps");
        return maps.contains("frida") || maps.contains("gum-js");
    }

    /** A root or hooking manager app is installed: its data folder exists. */
    public static boolean isManagerInstalled() {
        for (String name : new String[]{"com.topjohnwu.magisk", "de.robv.android.xposed.installer", "org.lsposed.manager"}) {
            if (anyExists("/data/data/" + name, "/data/user/0/" + name)) return true;
        }
        return false;
    }

    /** The Xposed bridge class can be loaded. */
    public static boolean isXPosedDetected() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** A Frida server or su binary lies where such tools are put. */
    public static boolean isBlockingFileExist() {
        return anyExists("/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server",
                "/system/bin/su", "/system/xbin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su");
    }

    private static boolean anyExists(String... paths) {
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }
}
