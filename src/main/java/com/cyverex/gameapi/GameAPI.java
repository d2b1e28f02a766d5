package com.cyverex.gameapi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.cyverex.gameapi.util.ActionListener;

import org.json.JSONObject;

/**
 * The bridge to the game. The game calls init first; results then reach the game's listener.
 */
public class GameAPI {
	/** Set by the game when prices are in the currency's smallest unit. */
	public static boolean tuType = false;

	private static Activity activity;
	private static ActionListener gameListener;

	public static void init(Activity gameActivity, ActionListener listener) {
		activity = gameActivity;
		gameListener = listener;
	}

	/** A value of the app's manifest meta-data, or "" when it has none. */
	public static String getConfigData(String key) {
		try {
			Bundle metaData = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static void outputResponse(int actionType, JSONObject data) {
		outputResponse(actionType, data, null);
	}

	/** Sends the result to the listener given, else to the game's listener from init. */
	public static void outputResponse(int actionType, JSONObject data, ActionListener listener) {
		ActionListener target = listener != null ? listener : gameListener;
		if (target != null) {
			target.callback(actionType, data);
		}
	}

	public static String callApiWithRetToGame(int actionType, JSONObject data) {
		outputResponse(actionType, data);
		return "";
	}

	public static boolean checkIfHasFacebookFunction() {
		try {
			Class.forName("com.cyverex.facebook.FBHelper");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static void errorHandler(int code, String msg) {
		Log.e("GameAPI", code + ": " + msg);
	}
}
