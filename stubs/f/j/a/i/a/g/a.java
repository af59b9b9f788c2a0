// Stand-in for the YouTube player's ready callback (player of a remote server's video, not served here).
package f.j.a.i.a.g;

public interface a {

    // Called with a player that is ready.
    void h(f.j.a.i.a.e_2 player);
}
