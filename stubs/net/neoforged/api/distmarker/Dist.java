// Stand-in (stubs/) for NeoForge's Dist: the stand-in game is client and server in one.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
