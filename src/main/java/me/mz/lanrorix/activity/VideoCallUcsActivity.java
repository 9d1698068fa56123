/*
 * Reuses VideoCallBaseActivity unchanged, inheriting its start-up and teardown.
 */
package me.mz.lanrorix.activity;

public class VideoCallUcsActivity extends VideoCallBaseActivity {

}
