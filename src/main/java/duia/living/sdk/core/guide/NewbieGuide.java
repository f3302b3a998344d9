/*
 * Starting point of the guide API: returns a fresh Builder bound to the activity.
 */
package duia.living.sdk.core.guide;

import android.app.Activity;

import duia.living.sdk.core.guide.core.Builder;

/**
 * 新手引导的入口。
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
