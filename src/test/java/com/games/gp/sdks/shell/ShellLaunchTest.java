/*
 * Covers the choice that each launch of ShellMainActivity makes. With missing or incomplete data
 * it enters the game and loads the data in the background. With data it shows the shell until the
 * close button, Back or the auto-close timer enters the game. A reached show limit, or isShow of
 * 0, sends it straight to the game. The local ad server supplies the data and prints the logs that
 * the tests wait for.
 */
package com.games.gp.sdks.shell;

import static com.games.gp.sdks.shell.ShellAdapterTest.GAME;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.games.gp.sdks.AdServerStandIn;
import com.games.gp.sdks.ad.util.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShellLaunchTest {
	private ActivityController<ShellMainActivity> shell;

	/** The activity that the launch opened last, or null. */
	private static String opened(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Null covers both nothing started and an intent without a component, such as a view of a
		// uri.
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	private static void waitFor(File file) throws InterruptedException {
		// Polls at most 200 × 50 ms = 10 s, then returns quietly and leaves the caller's next
		// assertion to fail.
		for (int i = 0; i < 200 && !file.exists(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void firstLaunchOpensGameAndLoadsDataThenShowsShell() throws Exception {
		AdServerStandIn.start();
		ShellMainActivity first = Robolectric.setupActivity(ShellMainActivity.class);
		assertEquals(GAME, opened(first));
		System.out.println("First launch, no shell data yet: opens " + GAME);
		assertTrue(first.isFinishing());
		// loadNetData renames the temp file into place only after it has saved every icon, so once
		// the file exists the data is complete.
		waitFor(ShellManager.GetShellFile(first));

		ShellMainActivity second = Robolectric.setupActivity(ShellMainActivity.class);
		assertNotNull(second.adapter);
		assertFalse(second.isFinishing());
		// Showing the shell counts one showing in already_show_times_shell.
		assertEquals(1, DataCenter.GetIntFromSp("already_show_times_shell", 0));
		// The shell_show log is sent by a data load after the shell has been shown, so the test
		// polls the server's output for it.
		AdServerStandIn.awaitPrinted("type=shell_show value=0 name=");
		System.out.println("Second launch shows the shell: " + ShellManager.GetAllBigShells(second).size()
				+ " pages, a grid of " + ShellManager.GetAllSmallShells(second).size() + " apps, a close button");
		((ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		// The second child of the screen's root is the close button, and closing enters the game.
		String closed = opened(second);
		System.out.println("Close opens " + closed);
		assertEquals(GAME, closed);
	}

	@Test
	public void launchAtLimitOrNotAllowedOpensGame() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AdServerStandIn.loadShellData(app);
		DataCenter.SetIntToSp("already_show_times_shell", 3);
		// At the show limit of 3 the launch enters the game without counting another showing.
		assertEquals(GAME, opened(Robolectric.setupActivity(ShellMainActivity.class)));
		assertEquals(3, DataCenter.GetIntFromSp("already_show_times_shell", 0));

		DataCenter.SetIntToSp("already_show_times_shell", 0);
		// With isShow at 0 the shell is skipped even under the limit, and the count stays 0.
		DataCenter.SetIntToSp("isShow", 0);
		assertEquals(GAME, opened(Robolectric.setupActivity(ShellMainActivity.class)));
		assertEquals(0, DataCenter.GetIntFromSp("already_show_times_shell", 0));
	}

	/** Launches the shell; the system first ends the one shown before, as leaving it does. */
	private ShellMainActivity launch() {
		if (shell != null) {
			shell.pause().stop().destroy();
		}
		// The controller is kept so the test can pause, resume and later destroy this same
		// activity.
		shell = Robolectric.buildActivity(ShellMainActivity.class).setup();
		return shell.get();
	}

	@Test
	public void backAndTimerEnterGameButExitDoesNot() throws Exception {
		AdServerStandIn.loadShellData(RuntimeEnvironment.getApplication());
		ShellMainActivity activity = launch();
		// Back enters the game and finishes the shell.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GAME, opened(activity));
		assertTrue(activity.isFinishing());

		// autoCloseTime is 5 s, counted from zero each time the shell comes back to the foreground.
		activity = launch();
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
		shell.pause();
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
		shell.resume();
		// The 3 s before the pause are not counted. After the resume, 4 s is still short of the 5
		// s, and the fifth second fires the timer.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(activity.isFinishing());
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(GAME, opened(activity));
		assertTrue(activity.isFinishing());

		// This launch is the third of the test, and the earlier two were counted, so the count is
		// reset to keep it under the limit.
		DataCenter.SetIntToSp("already_show_times_shell", 0); // show_times is 3
		activity = launch();
		ShellMainActivity.exit();
		// After exit() the shell finishes, and even 10 s of idling does not let the timer enter
		// the game.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(activity.isFinishing());
		assertNotEquals(GAME, opened(activity));
	}

	@Test
	public void dataWithAMissingIconIsIncompleteAndLoadedAgain() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AdServerStandIn.loadShellData(app);
		assertTrue(ShellManager.checkShellData(app));
		File icon = new File(ShellManager.GetShellFile(app).getParentFile(), "small_purple.png");
		// Removing one small icon makes the data incomplete even though the saved JSON is
		// unchanged.
		assertTrue(icon.delete());
		// The failed check starts a background load that saves the icon again; waitFor then polls
		// until the file is back, so the data checks complete.
		assertFalse(ShellManager.checkShellData(app));
		waitFor(icon);
		assertTrue(ShellManager.checkShellData(app));
	}
}
