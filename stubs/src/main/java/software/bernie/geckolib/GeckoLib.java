// Stand-in of the host: GeckoLib 4.
package software.bernie.geckolib;

public final class GeckoLib {
    private GeckoLib() {
    }

    /** The stand-in has nothing to set up. */
    public static void initialize() {
    }
}
