// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /**
     * Always queues the task, while the game may run it at once on its own thread.
     */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runQueuedTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
