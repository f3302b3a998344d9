/*
 * Keeps a seven-slot weekly sign-in record in the "person" SharedPreferences, one boolean per slot
 * under the keys "0" to "6". loadWeekStatus rebuilds the record from today's weekday and marks
 * today's slot as signed. It then writes the result back, so every load is also a save.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public  class WeekStatusStore {

    public static void saveWeekStatus(Context context, boolean[] isSigns){
        SharedPreferences sp = context.getSharedPreferences("person",
                context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        // Writes one key per array element; keys beyond the array's length keep whatever was
        // stored before.
        for (int i = 0; i < isSigns.length; i++) {
            edit.putBoolean(""+i, isSigns[i]);
        }
        edit.commit();
    }

    public static boolean[] loadWeekStatus(Context context){
        boolean[] isSign = new boolean[7];
        SharedPreferences sp = context.getSharedPreferences("person",
                Context.MODE_PRIVATE);

        // Day 0 maps to the last slot, index 6, and day d from 1 to 6 maps to index d-1. Earlier
        // slots keep their stored values and later slots are cleared. A day outside 0 to 6 leaves
        // all seven slots false.
        int day =DateHelper.getWeekDay(new Date());
        if (day == 0) {
            for (int i = 0; i < isSign.length; i++) {
                if (i == isSign.length - 1) {
                    isSign[i] = true;
                } else {
                    isSign[i] = sp.getBoolean(""+i, false);
                }
            }

        } else if (day == 1) {
            // On day 1, today's slot is index 0, so every other slot is cleared instead of read
            // from storage.
            for (int i = 0; i < isSign.length; i++) {
                if (i == 0) {
                    isSign[i] = true;
                } else {
                    isSign[i] = false;
                }
            }

        } else if (day == 2) {
            for (int i = 0; i < isSign.length; i++) {
                if (i == 1) {
                    isSign[i] = true;
                } else if (i < 1) {
                    isSign[i] = sp.getBoolean(""+i, false);
                } else {
                    isSign[i] = false;
                }
            }

        } else if (day == 3) {
            // Example for day 3: stored "0" true and "1" false give [true, false, true, false,
            // false, false, false].
            for (int i = 0; i < isSign.length; i++) {
                if (i == 2) {
                    isSign[i] = true;
                } else if (i < 2) {
                    isSign[i] = sp.getBoolean(""+i, false);
                } else {
                    isSign[i] = false;
                }
            }

        } else if (day == 4) {
            for (int i = 0; i < isSign.length; i++) {
                if (i == 3) {
                    isSign[i] = true;
                } else if (i < 3) {
                    isSign[i] = sp.getBoolean(""+i, false);
                } else {
                    isSign[i] = false;
                }
            }
        } else if (day == 5) {
            for (int i = 0; i < isSign.length; i++) {
                if (i == 4) {
                    isSign[i] = true;
                } else if (i < 4) {
                    isSign[i] =  sp.getBoolean(""+i, false);
                } else {
                    isSign[i] = false;
                }
            }
        } else if (day == 6) {
            for (int i = 0; i < isSign.length; i++) {
                if (i == 5) {
                    isSign[i] = true;
                } else if (i < 5) {
                    isSign[i] =sp.getBoolean(""+i, false);
                } else {
                    isSign[i] = false;
                }
            }
        }
        // Saving back makes today's mark and the cleared later slots permanent.
        saveWeekStatus(context,isSign);
        return isSign;
    }

}
