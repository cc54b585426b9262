// Stand-in (stubs/) for Minecraft's TickTask: a task the server runs once its tick count reaches the task's tick.
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) {
    public void run() {
        runnable.run();
    }
}
