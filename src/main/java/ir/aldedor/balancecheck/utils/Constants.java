/*
 * Shared string keys for stored values, such as the device token.
 */
package ir.aldedor.balancecheck.utils;

public interface Constants {
    public static final String DEVICE_TOKEN = "device_token";
    public static final String FirstTimeVideo = "firsttimevideo";
}
