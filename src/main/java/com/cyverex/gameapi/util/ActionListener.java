package com.cyverex.gameapi.util;

import org.json.JSONObject;

/**
 * Implemented by the game: receives each action's result.
 */
public interface ActionListener {
	void callback(int actionType, JSONObject data);
}
