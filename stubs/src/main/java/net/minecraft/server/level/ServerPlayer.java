// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.server.level;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * The game's ServerPlayer keeps no such set of tracked entities.
     */
    private final Set<Entity> tracked = Collections.newSetFromMap(new IdentityHashMap<>());

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public Set<Entity> tracked() {
        return tracked;
    }
}
