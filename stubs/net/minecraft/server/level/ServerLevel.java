// Stand-in (stubs/) for Minecraft's ServerLevel: particles sent are counted by type, not drawn.
package net.minecraft.server.level;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Map<String, Integer> particlesSent = new TreeMap<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Returns the count asked for; Minecraft returns how many players got the particles.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double xOffset, double yOffset, double zOffset, double speed) {
        particlesSent.merge(type.id(), count, Integer::sum);
        return count;
    }
}
