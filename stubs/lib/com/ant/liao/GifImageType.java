/*
 * Stand-in for the GIF view library com.ant.liao (GifView), which no registry serves: the decode
 * modes.
 */
package com.ant.liao;

/** WAIT_FINISH shows the image once decoded, SYNC_DECODER while decoding, COVER the first frame first. */
public enum GifImageType {
    WAIT_FINISH, SYNC_DECODER, COVER
}
