// Stand-in for the YouTube player's listener (player of a remote server's video, not rebuilt here).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * Only onReady here; the library's class has empty bodies for many more events.
 */
public abstract class AbstractYouTubePlayerListener {

    // Called with a player that is ready.
    public void onReady(YouTubePlayer youTubePlayer) {
    }
}
