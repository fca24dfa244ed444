// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<String> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(priority + " " + goal);
    }

    /** Each goal as "priority goal", in the order added. */
    public List<String> goals() {
        return List.copyOf(goals);
    }
}
