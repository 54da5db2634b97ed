/* Stand-in for the Exo2 player manager of GSYVideoPlayer: only a name handed to PlayerFactory. */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
