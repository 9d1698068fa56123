/* Stand-in for PLDroidPlayer (com.pili.pldroid.player): a plain player that decodes nothing; see PLMediaPlayer. */
package com.pili.pldroid.player.c;

/** Error listener of PLVideoTextureView: the PLMediaPlayer error code and no extra. */
public interface c_2 {
    boolean onError(int errorCode, Object extra);
}
