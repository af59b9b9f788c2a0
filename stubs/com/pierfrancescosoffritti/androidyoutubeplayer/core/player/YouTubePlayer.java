// Stand-in for the YouTube player (player of a remote server's video, not rebuilt here).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

/**
 * Declares only loadVideo; the library's interface has many more player methods.
 */
public interface YouTubePlayer {

    // Loads the video with the given id, starting at the given second.
    void loadVideo(String videoId, float startSeconds);
}
