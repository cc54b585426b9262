// Stand-in (stubs/) for NeoForge's PlayerInteractEvent and its RightClickBlock.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;
    private final ItemStack itemStack;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, ItemStack itemStack) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.itemStack = itemStack;
    }

    public Player getEntity() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public BlockPos getPos() {
        return pos;
    }

    /**
     * Returns the stack given to the constructor, while NeoForge's reads the item from the
     * player's hand.
     */
    public ItemStack getItemStack() {
        return itemStack;
    }

    public Level getLevel() {
        return player.level();
    }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, ItemStack itemStack) {
            super(player, hand, pos, itemStack);
        }
    }
}
