/*
 * Queue item for an activity whose intent is started from context.
 */
package com.evdanix.puwmanager;

import android.content.Context;
import android.content.Intent;

public class ActivityPuw extends PuwItem{
    public Intent intent;
    public Context context;
}
