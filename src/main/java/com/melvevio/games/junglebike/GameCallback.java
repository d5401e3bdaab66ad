package com.melvevio.games.junglebike;

/** What the game asks of its host: messages by code, analytics events and screens. */
public interface GameCallback {
	/**
	 * JungleBike sends one of its CODES per menu press.
	 */
	void sendMessage(int message);
	void sendEvent(String label);
	void trackScreen(String name);
}
