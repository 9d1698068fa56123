/* Stand-in for PLDroidPlayer (com.pili.pldroid.player): a plain player that decodes nothing; see PLMediaPlayer. */
package com.pili.pldroid.player;

/** Player options under the short name the older callers use: a(key, value) sets one. */
public class a_2 extends AVOptions {
    public void a(String key, int value) {
        setInteger(key, value);
    }
}
