// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    /**
     * speed and interval are ignored here; the game's goal walks at that speed and starts about
     * once per interval ticks.
     */
    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) {
        super(mob);
    }
}
