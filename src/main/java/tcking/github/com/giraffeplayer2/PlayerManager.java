package tcking.github.com.giraffeplayer2;

import java.util.HashMap;
import java.util.Map;

/**
 * The one registry of players, each under the path it plays (its fingerprint).
 */
public class PlayerManager {
    private static final PlayerManager instance = new PlayerManager();
    /**
     * This is a plain HashMap, so calls from more than one thread need outside locking.
     */
    private final Map<String, VideoPlayer> players = new HashMap<>();

    public static PlayerManager getInstance() {
        return instance;
    }

    void register(String path, VideoPlayer player) {
        players.put(path, player);
    }

    void unregister(String path) {
        // This removes whatever is under the path, even a player that a later view registered
        // there.
        players.remove(path);
    }

    /**
     * Returns the player registered under the path, or null.
     */
    public VideoPlayer getPlayer(String path) {
        return players.get(path);
    }
}
