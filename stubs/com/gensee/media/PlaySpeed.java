// Stand-in for the GenSee SDK's PlaySpeed (com.gensee.media), which cannot be had.
package com.gensee.media;

/** Playback speeds of a recording. */
public enum PlaySpeed {
    SPEED_NORMAL, SPEED_125, SPEED_150, SPEED_200
}
