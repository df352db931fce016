/*
 * Derives a device identifier by hashing the platform ANDROID_ID with SHA-1 and formatting the
 * digest as uppercase hex.
 */
package e.a.a;

import android.content.Context;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class DeviceIdGenerator {

    public Context context;

    public DeviceIdGenerator(Context context) {
        this.context = context;
    }

    public String getDeviceHash() {

        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // With no ANDROID_ID a random long is hashed instead, so the result then differs between
        // calls.
        if (android_id == null) {
            String androidString = ((new Random()).nextLong()) + "";
            android_id = androidString;
        }

        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        byte[] bytes = null;
        try {
            bytes = digester.digest(android_id.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02X keeps two digits per byte, so 20 digest bytes give 40 characters and byte 0x0A
            // becomes "0A".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }


}
