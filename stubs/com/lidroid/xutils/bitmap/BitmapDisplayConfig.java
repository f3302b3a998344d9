// Stand-in for xUtils 2's BitmapDisplayConfig: how a loaded picture is shown (no settings are used).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
