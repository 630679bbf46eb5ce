// Stand-in for the BLE library (cn.com.heaton.blelibrary), written from the app's calls:
// the advertisement bytes of a scan result, with the local name read from them.
package cn.com.heaton.blelibrary.ble.model;

import java.nio.charset.StandardCharsets;

public class ScanRecord {
    private final byte[] bytes;

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    public static ScanRecord parseFromBytes(byte[] bytes) {
        return new ScanRecord(bytes);
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    /** The complete (0x09) or shortened (0x08) local name in the AD structures, or null. */
    public String getDeviceName() {
        int i = 0;
        while (i < bytes.length) {
            int len = bytes[i] & 0xff;
            if (len == 0 || i + len >= bytes.length) break;
            int type = bytes[i + 1] & 0xff;
            if (type == 0x09 || type == 0x08) {
                return new String(bytes, i + 2, len - 1, StandardCharsets.UTF_8);
            }
            i += len + 1;
        }
        return null;
    }
}
