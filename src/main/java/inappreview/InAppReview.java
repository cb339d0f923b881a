/*
 * Wraps the Play in-app review API for Haxe. init creates a ReviewManager and at once requests a
 * ReviewInfo. launchReviewFlow does nothing until that request has stored one, so Haxe should wait
 * for INFOCOMPLETE before calling it.
 */
package inappreview;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

public class InAppReview extends Extension {

	private static ReviewManager reviewManager;
	private static ReviewInfo reviewInfo;

	private static HaxeObject callback;

	public static final String INITCOMPLETE = "INITCOMPLETE";
	public static final String INITFALSE = "INITFALSE";
	public static final String INFOCOMPLETE = "INFOCOMPLETE";
	public static final String INFOFALSE = "INFOFALSE";
	public static final String FLOWCOMPLETE = "FLOWCOMPLETE";

	public static void init(final HaxeObject hxObj) {
		callback = hxObj;
		reviewManager = ReviewManagerFactory.create(mainContext);
		// On null, INITFALSE is sent and both initReviewInfo and launchReviewFlow return at once.
		if (reviewManager != null) {
			initReviewInfo();
		} else {
			callbackEvent(INITFALSE);
		}
	}

	private static void callbackEvent(final String eventId) {
		if (callback == null) {
			return;
		}

		Extension.callbackHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.call1("callbackEvent", eventId);
			}
		});
	}

	public static void initReviewInfo() {
		if (reviewManager == null) {
			return;
		}

		// Only a successful task stores reviewInfo; a failed one leaves any earlier value in
		// place.
		reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				reviewInfo = task.getResult();
				callbackEvent(INFOCOMPLETE);
			} else {
				callbackEvent(INFOFALSE);
			}
		});
	}

	public static void launchReviewFlow() {
		if (reviewManager == null || reviewInfo == null) {
			return;
		}

		reviewManager.launchReviewFlow(mainActivity, reviewInfo);
		// Sent right after launching, without waiting for the flow to finish or knowing whether a
		// dialog appeared.
		callbackEvent(FLOWCOMPLETE);
	}
}
