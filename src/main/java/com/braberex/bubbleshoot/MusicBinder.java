/*
 * Hands the bound MusicService to clients; both service connections cast the received IBinder to
 * this type and call getService.
 */
package com.braberex.bubbleshoot;

import android.os.Binder;

public class MusicBinder extends Binder
{
    final MusicService service;

    public MusicBinder(MusicService service)
  {
      this.service = service;
  }
    MusicService getService() { return this.service; }

}
