// Stand-in of the host: GeckoLib 4.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager.ControllerRegistrar controllers;

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    public AnimatableManager.ControllerRegistrar controllers() {
        if (controllers == null) {
            controllers = new AnimatableManager.ControllerRegistrar();
            animatable.registerControllers(controllers);
        }
        return controllers;
    }
}
