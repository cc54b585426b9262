// Stand-in (stubs/) for Mojang's VertexConsumer: nothing is drawn; it keeps what the world renderer was asked to draw.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public final List<String> drawn = new ArrayList<>();
}
