// Stand-in for the xUtils library's BitmapDisplayConfig: the display settings a load went with (none are set here).
package com.lidroid.xutils.bitmap;

/**
 * Holds no settings, unlike xUtils, whose config carries loading and failure drawables, a size
 * limit and an animation.
 */
public class BitmapDisplayConfig {
}
