/*
 * Routes game analytics to up to three sinks: Facebook app events, a Firebase task run through
 * TaskScheduler, and a hit-based Google tracker. The Google tracker is a static field set by
 * setupGoogleTracker. Every Google-only method checks that field and does nothing until it is set.
 * Persistent values, such as the room and user-level dimensions, are set on the tracker and kept
 * there, while events are built as hits and sent one at a time.
 */
package com.ixvalia.bingo.lib;

import android.app.Activity;

import events.EventTask;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.play_billing.p1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvalia.bingopartyland.BingoCommon;

import tracking.EventHitBuilder;
import tracking.HitBuilder;
import tracking.Tracker;

import flags.BuildFlags;

import scheduler.TaskScheduler;

public class EventLogging {
	/**
	 * Custom metric slots come in boost and no-boost pairs. logGameCompletion picks one slot from
	 * each pair, depending on boostIndex.
	 */
	final static int Google_CustomMetricsIdx_BuyCard_boost = 1;
	final static int Google_CustomMetricsIdx_BuyCard_noboost = 2;
	final static int Google_CustomMetricsIdx_WinCard_boost = 3;
	final static int Google_CustomMetricsIdx_WinCard_noboost = 4;
	final static int Google_CustomMetricsIdx_WinTopRank_boost = 17;
	final static int Google_CustomMetricsIdx_WinTopRank_noboost = 18;

	/**
	 * Null until setupGoogleTracker receives a non-null tracker.
	 */
	static private Tracker sGoogleTracker = null;

	/**
	 * Clears the room dimension that setRoomID writes.
	 */
	static public void clearRoomID() {
		if (sGoogleTracker != null) {
			sGoogleTracker.set(RoomIDCustomDimensionName, null);
		}
	}

	/**
	 * Each sink is fed only when its own key or fields are non-null, so callers can target any
	 * subset. Nothing is sent at all when there is no activity.
	 */
	static public void logEvent(String facebookEventKey, String firebaseEventKey, String category, String action, String label) {
		Activity activity = PlatformHelper.getActivity();
		if (activity == null) return;

		if (facebookEventKey != null) {
			AppEventsLogger logger = AppEventsLogger.newLogger(activity);
			if (logger != null)
				logger.logEvent(facebookEventKey);
		}

		if (firebaseEventKey != null) {
			// When the flag is ready the task runs at once with code 10. Otherwise it is scheduled
			// with delay 1 and code 11.
			if (BuildFlags.INSTANCE.ready)
				TaskScheduler.execute(new EventTask(firebaseEventKey, 10));
			else
				TaskScheduler.schedule(new EventTask(firebaseEventKey, 11), 1);
		}

		// A Google hit needs both category and action, and the label is optional.
		if (category != null && action != null && sGoogleTracker != null) {
			HitBuilder hitBuilder = new EventHitBuilder()
					.set("&ec", category)
					.set("&ea", action);
			if (label != null)
				hitBuilder.set("&el", label);
			sGoogleTracker.send(hitBuilder.build());
		}
	}

	/**
	 * Sends one "Complete Game" hit, plus a separate "Win Game" event when cards were won. For
	 * example, boostIndex 2, buyCardSpent 40, wonCards 3 and wonTopRankPrize 0 use slots 1 and 3,
	 * skip slot 17, and send "Win Game" with value 3 and label "betMultiplier_N".
	 */
	static public void logGameCompletion(int betID, int buyCardSpent, int wonCards, int wonTopRankPrize,
			int boostIndex, int betMultiplier) {

		if (sGoogleTracker != null) {
			int buyCardCustomIdx =
					(boostIndex > 0) ? Google_CustomMetricsIdx_BuyCard_boost : Google_CustomMetricsIdx_BuyCard_noboost;
			int winCardCustomIdx =
					(boostIndex > 0) ? Google_CustomMetricsIdx_WinCard_boost : Google_CustomMetricsIdx_WinCard_noboost;
			int topRankCustomIdx =
					(boostIndex > 0) ? Google_CustomMetricsIdx_WinTopRank_boost : Google_CustomMetricsIdx_WinTopRank_noboost;

			HitBuilder hitBuilder = new EventHitBuilder()
					.set("&ec", "Gameplay")
					.set("&ea", "Complete Game")
					.set("&el", String.format("betMultiplier_%d", betMultiplier))
					.set("&ev", Long.toString(buyCardSpent))
					.set(p1_2.x(buyCardCustomIdx, "&cm"), Float.toString(buyCardSpent));
			// A metric with a zero or negative count is left out of the hit entirely.
			if (wonCards > 0)
				hitBuilder.set(p1_2.x(winCardCustomIdx, "&cm"), Float.toString(wonCards));
			if (wonTopRankPrize > 0)
				hitBuilder.set(p1_2.x(topRankCustomIdx, "&cm"), Float.toString(wonTopRankPrize));
			sGoogleTracker.send(hitBuilder.build());

			if (wonCards > 0) {
				logGoogleEvent("Gameplay", "Win Game", String.format("betMultiplier_%d", betMultiplier), wonCards);
			}
		}
	}

	/**
	 * A null label is omitted. The int value is sent as its decimal string.
	 */
	static public void logGoogleEvent(String category, String action, String label, int eventValue) {
		if (sGoogleTracker == null)
			return;

		HitBuilder hitBuilder = new EventHitBuilder()
				.set("&ec", category)
				.set("&ea", action)
				.set("&ev", Long.toString(eventValue));
		if (label != null)
			hitBuilder.set("&el", label);
		sGoogleTracker.send(hitBuilder.build());
	}

	/**
	 * The same number goes into the event value and, when customMetrics is positive, into that
	 * metric slot. A slot of 0 or less sends a plain event.
	 */
	static public void logGoogleEventWithCustomMetrics(String category, String action, String label,
			int customMetrics, int customMetricsValue) {
		if (sGoogleTracker == null)
			return;

		HitBuilder hitBuilder = new EventHitBuilder()
				.set("&ec", category)
				.set("&ea", action)
				.set("&ev", Long.toString(customMetricsValue));
		if (label != null)
			hitBuilder.set("&el", label);

		if (customMetrics > 0)
			hitBuilder.set(p1_2.x(customMetrics, "&cm"), Float.toString(customMetricsValue));

		sGoogleTracker.send(hitBuilder.build());
	}

	/**
	 * Only the Firebase path is used. A null status sends nothing.
	 */
	static public void setCrossAppStatus(String status) {
		if (status != null) {
			TaskScheduler.execute(new EventTask(status, 12));
		}
	}

	/**
	 * Dimension keys for the room and user level. setGoogleCustomDimension can write any other
	 * index with the same "&cd" prefix.
	 */
	final static String RoomIDCustomDimensionName = "&cd2";
	final static String UserLevelCustomDimensionName = "&cd1";

	static public void setGoogleCustomDimension(int dimensionID, String dimensionText) {
		if (sGoogleTracker != null)
			sGoogleTracker.set(String.format("&cd%d", dimensionID), dimensionText);
	}

	static public void setRoomID(int betID) {
		if (sGoogleTracker != null) {
			// Zero-pads to two digits: betID 5 gives "Room_05", while 123 gives "Room_123".
			String s = String.format("Room_%02d", betID);
			sGoogleTracker.set(RoomIDCustomDimensionName, s);
		}
	}

	static public void setUserLevel(int userLevel) {
		if (sGoogleTracker != null) {
			// Zero-pads to three digits, so level 7 gives "Level_007".
			String s = String.format("Level_%03d", userLevel);
			sGoogleTracker.set(UserLevelCustomDimensionName, s);
		}

		// The Firebase property is written even when no Google tracker is set.
		if (BingoCommon.FirebaseInstance() != null) {
			FirebaseAnalytics fb = BingoCommon.FirebaseInstance();

			String s = String.format("Level_%03d", userLevel);
			// sets the "UserLevel" user property
			h1_2 measurement = fb.a;
			measurement.a(new t0_2(measurement, null, "UserLevel", s, false));
		}
	}

	static public void setupGoogleTracker(Tracker t) {
		// A null tracker is ignored, so once a tracker is installed this method cannot remove it.
		if (t != null) sGoogleTracker = t;
	}

	/**
	 * The duration in seconds is sent as the event value of a fixed "User Progression"/"LevelUp"
	 * hit.
	 */
	static public void trackUserLevelUpgradeDuration(int durationInSecond) {
		if (sGoogleTracker != null) {
			HitBuilder hitBuilder = new EventHitBuilder()
					.set("&ec", "User Progression")
					.set("&ea", "LevelUp")
					.set("&el", "duration")
					.set("&ev", Long.toString(durationInSecond));
			sGoogleTracker.send(hitBuilder.build());
		}
	}

}
