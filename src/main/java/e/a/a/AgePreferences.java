/*
 * Persists whether the user confirmed being of age, in a private preferences file whose name is
 * also used as the key.
 */
package e.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AgePreferences {

    public String tag = AgePreferences.class.getSimpleName();
    public static final Boolean ADULT_TRUE = true;
    public static final Boolean ADULT_FALSE = false;

    public void setAdultConfirmed(Context context, boolean isAdult) {

        SharedPreferences Sprefs = context.getSharedPreferences("MAGGIORE_18_ANNI", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = Sprefs.edit();

        editor.putBoolean("MAGGIORE_18_ANNI", isAdult);

        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();

        Log.d(tag, "MAGGIORE_18_ANNI impostato a  " + isAdult);


    }

    public boolean isAdultConfirmed(Context context) {
        SharedPreferences Sprefs = context.getSharedPreferences("MAGGIORE_18_ANNI", Activity.MODE_PRIVATE);
        // Reports false until setAdultConfirmed has stored a value.
        return Sprefs.getBoolean("MAGGIORE_18_ANNI", false);
    }
}
