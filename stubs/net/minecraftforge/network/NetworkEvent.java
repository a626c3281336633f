// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: holds the Context a message handler gets.
package net.minecraftforge.network;

public class NetworkEvent {
	/** A message received on the in-process client; its work runs there at once. */
	public static class Context {
		private boolean handled;

		public void enqueueWork(Runnable work) {
			work.run();
		}

		public NetworkDirection getDirection() {
			return NetworkDirection.PLAY_TO_CLIENT;
		}

		public void setPacketHandled(boolean handled) {
			this.handled = handled;
		}

		public boolean isHandled() {
			return handled;
		}
	}
}
