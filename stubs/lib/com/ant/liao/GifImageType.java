/*
 * Stand-in for the GIF view library com.ant.liao (GifView), which no registry serves: the decode
 * modes.
 */
package com.ant.liao;

/** SYNC_DECODER shows the image while decoding, COVER the first frame first. */
public enum GifImageType {
    SYNC_DECODER, COVER
}
