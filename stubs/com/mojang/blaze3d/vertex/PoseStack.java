// Stand-in (stubs/) for Mojang's PoseStack: the stand-in renderer keeps no transform.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
