/*
 * Drives InspectorActivity through one use under Robolectric. It opens with a toolbar and an
 * InspectorFragment in the container, whose first section lists Google mediation adapters with
 * none available. The share menu item starts a chooser that wraps a send intent carrying the same
 * info as text. Navigating up then finishes the activity.
 */
package com.zenvovel.ads.inspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenvovel.ads.InspectorFragment;
import com.zenvovel.ads.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InspectorActivityTest {

	@Test
	public void opensWithItsSectionSharesItAndCloses() throws Exception {
		InspectorActivity activity = Robolectric.buildActivity(InspectorActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		activity.setActionBarTitle("Inspector");
		assertEquals("Inspector", toolbar.getTitle().toString());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InspectorFragment);
		// Reaches from the container to the fragment's ScrollView, then to its vertical list,
		// whose children are the section title followed by each row's name and value.
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
		assertEquals("Google mediation adapters", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("Adapters", ((TextView) rows.getChildAt(1)).getText().toString());
		// Google Mobile Ads is not started here, so the adapters row holds this placeholder value.
		assertEquals("None / Google Mobile Ads not initialized", ((TextView) rows.getChildAt(2)).getText().toString());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.zenvovel_inspector_share));
		Intent chooser = null;
		// The chooser does not appear after a single idle, so this waits up to 100 times 20 ms,
		// about 2 s, idling the looper each time until an intent is started.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			chooser = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.zenvovel_inspector_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(activity.getString(R.string.zenvovel_inspector_share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text is AppInfoProvider's form of the same sections: the title, then each row as
		// name: value on its own line.
		assertEquals("Google mediation adapters\nAdapters: None / Google Mobile Ads not initialized",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// Up navigation returns true and finishes the activity.
		assertTrue(activity.onSupportNavigateUp());
		assertTrue(activity.isFinishing());
	}
}
