// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public abstract class Goal {
    /**
     * The game's Goal has no mob field or constructor argument; each subclass keeps its own mob.
     */
    protected final Mob mob;

    protected Goal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
