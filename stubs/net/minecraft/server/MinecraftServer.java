// Stand-in (stubs/) for Minecraft's server: one flat overworld, a tick count and the TickTasks it runs at their tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final List<TickTask> pending = new ArrayList<>();
    private int tickCount;

    public ServerLevel overworld() {
        return overworld;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tell(TickTask task) {
        pending.add(task);
    }

    public void tickServer() {
        tickCount++;
        for (TickTask task : List.copyOf(pending)) {
            if (task.tick() <= tickCount) {
                pending.remove(task);
                task.run();
            }
        }
    }
}
