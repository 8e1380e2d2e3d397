package com.braberex.bubbleshoot;

import android.media.MediaPlayer;

class FallbackMusicErrorListener
implements MediaPlayer.OnErrorListener
{
    final MusicService service;

    FallbackMusicErrorListener(MusicService service)
    {
      this.service = service;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
      this.service.onError(this.service.player, what, extra);
      // Returning true marks the error as handled, so MediaPlayer does not then call its
      // completion listener.
      return true;
    }
}
