// Stand-in for the voice SDK's real-time room logic: this game opens no room, so there is none.
package com.fenberix.video.sdk.interfaces.logic;

public class FenberixLogicFactory {
	public interface FenberixLogic {
		void cancelBaseDelayCloseRoom();

		void startBaseDelayCloseRoom();
	}

	public static FenberixLogic getFenberixLogic() {
		return null;
	}
}
