// Stand-in (stubs/) for NeoForge's DeferredHolder: a registry entry made when the registries are filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<T> factory;
    private T value;

    DeferredHolder(ResourceLocation id, Supplier<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void register(Registry<R> registry) {
        if (value == null) {
            value = factory.get();
        }
        registry.register(id, value);
    }

    /**
     * Null until registered here; NeoForge's holder throws while still unbound.
     */
    @Override
    public T get() {
        return value;
    }
}
