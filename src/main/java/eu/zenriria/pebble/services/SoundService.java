/*
 * Plays raw sound resources through one MediaPlayer shared by a lazily created singleton on the
 * music stream. play builds an android.resource URI from the resource id using
 * MainListActivity.rootContext, prepares it synchronously and starts it.
 */
package eu.zenriria.pebble.services;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import eu.zenriria.pebble.MainListActivity;

public class SoundService {
  private static SoundService soundEngine = null;
  private MediaPlayer mp = null;

  private SoundService() {
    this.mp = new MediaPlayer();
    this.mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
  }

  public static SoundService getInstance() {
    if (soundEngine == null) {
      soundEngine = new SoundService();
    }
    return soundEngine;
  }

  public void play(int soundResId) {
    String resPath = "android.resource://eu.zenriria.pebble/";
    
    mp.reset();
    try {
      resPath += soundResId;
      mp.setDataSource(MainListActivity.rootContext,Uri.parse(resPath));
      mp.prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
    mp.start();
  }
}
