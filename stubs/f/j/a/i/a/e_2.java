// Stand-in for the YouTube player (player of a remote server's video, not served here).
package f.j.a.i.a;

public interface e_2 {

    // Loads the video with the given id, starting at the given second.
    void e(String videoId, float seconds);
}
