/*
 * Checks, under Robolectric, which events InAppReview reports to a HaxeObject callback, whose
 * recorded calls list is compared at the end of each test. Every call is followed by draining the
 * main looper, so work posted there has reached the callback before the assertion. Without the
 * Play Store the test expects only INFOFALSE, while with Play Core's FakeReviewManager in place
 * the info and then the flow must complete.
 */
package inappreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrorix.bgc.MainActivity;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.lang.reflect.Field;
import java.util.List;

import org.haxe.lime.HaxeObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {

	private final HaxeObject callback = new HaxeObject();

	@Test
	public void withoutThePlayStoreInfoFailsAndNoFlowLaunches() {
		Robolectric.buildActivity(MainActivity.class).setup();
		InAppReview.init(callback);
		shadowOf(Looper.getMainLooper()).idle();
		InAppReview.launchReviewFlow();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("callbackEvent INFOFALSE"), callback.calls);
	}

	@Test
	public void aManagerThatAnswersGivesInfoThenTheFlow() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		InAppReview.init(callback);
		Field manager = InAppReview.class.getDeclaredField("reviewManager");
		manager.setAccessible(true);
		manager.set(null, new FakeReviewManager(activity));
		shadowOf(Looper.getMainLooper()).idle();
		// Drops whatever init reported, so only the events from the two calls below are compared.
		callback.calls.clear();

		InAppReview.initReviewInfo();
		shadowOf(Looper.getMainLooper()).idle();
		InAppReview.launchReviewFlow();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("callbackEvent INFOCOMPLETE", "callbackEvent FLOWCOMPLETE"), callback.calls);
	}
}
