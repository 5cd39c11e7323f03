/*
 * Keeps an integer named checkNumber in the private "myRef" preferences file. resetCheckNumber
 * writes 1 in the background through apply. getCheckNumber reads the value back and returns 0 if
 * it was never written.
 */
package com.lannolio.fin.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class CheckNumberStore {

    private Context context;
    private SharedPreferences preferences;

    public CheckNumberStore(Context mContext) {

        context = mContext;

        preferences = context.getSharedPreferences("myRef", Context.MODE_PRIVATE);
    }

    public void resetCheckNumber(){

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("checkNumber", 1);

        editor.apply();
    }

    public int getCheckNumber(){

        return preferences.getInt("checkNumber", 0);
    }
}
