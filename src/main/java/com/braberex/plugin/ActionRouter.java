package com.braberex.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braberex.utils.moreexchange.MoreGamesActivity;
import com.google.ads.AdView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ActionRouter {
	private static boolean adLoading = false;

	static AdView adView = null;
	public static boolean smartWallShown = false;
	public static int keyPartB = 83;
	public static int keyPartC = 51;
	public static int keyPartD = 85;
	public static int keyPartE = 53;
	public static int keyPartF = 49;
	public static int keyPartG = 81;

	/**
	 * Returns true when an action was handled. For ad actions the application context must be a
	 * GameApplication, or the cast throws, the exception is caught, and the result is false.
	 */
	public static boolean handleAction(Context ctx, String action) {

		if (isOpenAction(action)) {
			try {
				// Any exception from the lookup or the launch is swallowed, and the open action
				// still counts as handled.
				Intent intent = ctx.getPackageManager()
						.getLaunchIntentForPackage(ctx.getPackageName());
				ctx.startActivity(intent);
			} catch (Exception e) {

			}
			return true;
		}

		else if (isMoreAction(action)) {
			String param = action.substring("action://more".length());
			Intent intent = new Intent(ctx, MoreGamesActivity.class);
			if (param.length() > "?page=".length()) {
				DebugLog.log("page:" + param);
				intent.putExtra("page", param.substring("?page=".length()));
			}
			ctx.startActivity(intent);
			return true;
		} else if (isAdAction(action)) {
			boolean clickHandled = false;
			try {
				GameApplication app = (GameApplication) ctx
						.getApplicationContext();
				String param = action.substring("action://ad".length());
				String name = "";
				String id = "";
				if (param.length() > "?p=".length()) {
					String query = param.substring("?p=".length());
					int indx = query.indexOf("&");
					if (indx > 0) {
						name = query.substring(0, indx);
						id = query.substring(indx);
						if (id.length() >= "&id=".length()) {
							id = id.substring("&id=".length()).trim();
						}

					} else {
						name = query;
					}
				}
				// The match ignores case. An empty name matches neither branch, so clickHandled
				// stays false.
				if (name.toLowerCase().equals("airpush")) {
					DebugLog.log("start smartwall:" + app.airpushClassName);
					if (TextUtils.isEmpty(app.airpushClassName)) {
						clickHandled = false;
					} else {
						// The ad SDK is loaded by reflection so it stays optional
						Class<?> wallClass = Class.forName(app.airpushClassName);
						// The listener class name is derived from the wall class name, e.g.
						// "x.y.Airpush" becomes "x.y.AdCallbackListener". The wall class needs a
						// public (Context, listener) constructor, and null is passed as the
						// listener. Any reflection failure is caught, so the action returns false.
						Class<?> listenerClass = Class.forName(
								app.airpushClassName.replaceAll("Airpush",
								"AdCallbackListener"));
						Constructor<?> constructor = wallClass.getConstructor(
								Context.class, listenerClass);
						Object wallInstance = constructor.newInstance(ctx
								.getApplicationContext(), null);

						// getDeclaredMethod only finds a method declared on the runtime class
						// itself, not an inherited one.
						Method method = wallInstance.getClass()
								.getDeclaredMethod("startSmartWallAd");
						method.invoke(wallInstance);
						clickHandled = true;
					}

				}
				if (name.toLowerCase().equals("leadbolt")
						&& (ctx instanceof Activity)) {

					DebugLog.log("end leadbolt:" + ctx.getClass() + ",id:" + id);
					TextUtils.isEmpty(id);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return clickHandled;
		} else if (isSplashAction(action)) {
			// When no image is available this falls through to the final return false.
			if (ImageChecker.isAvailable(ctx)) {
				AdManager.showImageAd(ctx);
				return true;
			}
		} else if (isRecommendAction(action)) {
			Intent intent = new Intent(ctx, RecommendActivity.class);
			ctx.startActivity(intent);
			return true;
		} else if (isShareAction(action)) {
			Intent intent = new Intent(ctx, RateDialogActivity.class);
			ctx.startActivity(intent);
			return true;
		}
		return false;
	}

	public static boolean isOpenAction(String action) {
		return action != null && action.startsWith("action://open");
	}

	public static boolean isSplashAction(String action) {
		return action != null && action.startsWith("action://splash");
	}

	public static boolean isMoreAction(String action) {
		return action != null && action.startsWith("action://more");
	}

	public static boolean isAdAction(String action) {
		return action != null && action.startsWith("action://ad");
	}

	public static boolean isRecommendAction(String action) {
		return action != null && action.startsWith("action://recommend");
	}

	public static boolean isShareAction(String action) {
		return action != null && action.startsWith("action://share");
	}

	static int clickCount = 0;
}
