// Stand-in of the host: GeckoLib 4.
package software.bernie.geckolib.core.animation;

public class AnimatableManager {
    private AnimatableManager() {
    }

    public static final class ControllerRegistrar {
    }
}
