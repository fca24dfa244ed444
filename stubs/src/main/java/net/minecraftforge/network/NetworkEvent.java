// Stand-in of the host: Forge 47.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        /** The receiving side's main thread is this one, so the work runs now. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Every message is delivered once, in order, so nothing waits on this. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
