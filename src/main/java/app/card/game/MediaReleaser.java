/*
 * Releases the MediaPlayer it wraps when playback completes, so the player frees its resources
 * once it has finished playing.
 */
package app.card.game;

import android.media.MediaPlayer;

public final class MediaReleaser implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;

    public MediaReleaser(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mp) {
        this.player.release();
    }
}
