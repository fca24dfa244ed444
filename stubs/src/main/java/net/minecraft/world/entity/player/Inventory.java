// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int SIZE = 36;
    private final List<ItemStack> items = new ArrayList<>();

    /** Merges into stacks of the same item first, then takes free slots; the stack is emptied when all fit. */
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack slot : items) {
            if (stack.m_41619_()) {
                break;
            }
            if (ItemStack.isSameItemSameTags(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        if (!stack.m_41619_() && items.size() < SIZE) {
            items.add(stack.m_41777_());
            stack.m_41764_(0);
        }
        return stack.m_41619_();
    }

    public List<ItemStack> items() {
        return items.stream().filter(stack -> !stack.m_41619_()).toList();
    }
}
