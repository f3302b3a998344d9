/*
 * Reads a dialog fragment's private mShownByMe flag by reflection. It walks up from the fragment's
 * superclass to the first class whose simple name matches DialogFragment, then reads that class's
 * declared field. It returns false when the field is missing or cannot be read.
 */
package com.evdanix.puwmanager.checker;

import android.support.v4.app.DialogFragment;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class FragmentUtil {

    public boolean isShownByMe(DialogFragment fragmentByTag){
        Class superClass = fragmentByTag.getClass().getSuperclass();
        Log.e("FragmentUtil", "simpleName = "+superClass.getSimpleName());
        // Classes are matched by simple name only, and the search begins at the superclass rather
        // than the fragment's own class.
        while (!superClass.getSimpleName().equals(DialogFragment.class.getSimpleName())){
            superClass = superClass.getSuperclass();
            Log.e("FragmentUtil", "superclass.getSuperclass = "+superClass.getSimpleName());
        }

        Field mShownByMe = null;
        try {
            mShownByMe = superClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            Log.e("FragmentUtil", "fragmentByTag is mShownByMe = "+mShownByMe.getName());
            // Field.get returns a boxed Boolean, which this cast unboxes.
            boolean isShown = (boolean)mShownByMe.get(fragmentByTag);
            Log.e("FragmentUtil", "fragmentByTag is mShownByMe = "+isShown);
            return isShown;
        } catch (NoSuchFieldException e) {
            Log.e("FragmentUtil", "fragmentByTag is NoSuchFieldException = "+android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("FragmentUtil", "fragmentByTag is IllegalAccessException = "+android.util.Log.getStackTraceString(e));
        }
        return false;
    }
}
