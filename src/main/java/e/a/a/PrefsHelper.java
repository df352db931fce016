/*
 * Reads and writes string settings in one private SharedPreferences file and logs each key and
 * value. hasKey calls getValue, so a key counts as present only when it has a non-null string.
 */
package e.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Legge e scrive le impostazioni dell'app nel file BRAVANO_APP_IMPOSTAZIONI.
 */
public class PrefsHelper {

    public String tag = PrefsHelper.class.getSimpleName();

    public boolean hasKey(Context context, String key) {
        return getValue(context, key) != null;
    }

    public String getValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", Activity.MODE_PRIVATE);
        String value = settings.getString(key, null);
        Log.d(tag, key + " value  " + value);
        return value;
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", Activity.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read made straight after sees the new
        // value.
        editor.commit();
        Log.d(tag, key + " impostato a  " + value);
    }
}
