/* Stand-in for PLDroidPlayer (com.pili.pldroid.player): a plain player that decodes nothing; see PLMediaPlayer. */
package com.pili.pldroid.player.c;

/** Completion listener of PLVideoTextureView. */
public interface b {
    void onCompletion();
}
