/*
 * Checks that launching ShellMainActivity starts PushService. It then checks that a payload sent
 * to IntentService shows up as exactly one toast with its text.
 */
package com.abc.abc.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.games.gp.sdks.shell.ShellMainActivity;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void launchStartsPushAndAPushedMessageShowsAsToast() {
		// A screen made before and destroyed, as on a rotation, no longer shows messages.
		Robolectric.buildActivity(ShellMainActivity.class).setup().destroy();
		// The count of 1 at the end shows that the receiver of the activity destroyed above no
		// longer shows a toast.
		ShellMainActivity activity = Robolectric.setupActivity(ShellMainActivity.class);
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());

		Intent message = new Intent(activity, IntentService.class).putExtra(GTIntentService.EXTRA_PAYLOAD, "Hello");
		Robolectric.buildService(IntentService.class, message).create().startCommand(0, 1);
		// The local broadcast is delivered on the main looper, so the looper is idled before the
		// toast is checked.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
