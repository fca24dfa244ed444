// Stand-in of the upgrade_aquatic mod's nautilus, the one entity the mod borrows: a plain water mob.
package standin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Nautilus extends PathfinderMob {
    public static final EntityType<Nautilus> TYPE = EntityType.Builder.m_20704_(Nautilus::new, MobCategory.WATER_CREATURE)
            .m_20699_(0.5F, 0.5F).m_20712_("upgrade_aquatic:nautilus");

    public Nautilus(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6040_() {
        return true;
    }
}
