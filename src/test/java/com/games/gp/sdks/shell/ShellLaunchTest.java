package com.games.gp.sdks.shell;

import static org.junit.Assert.*;

import android.content.Intent;


import com.games.gp.sdks.AdServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShellLaunchTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AdServerStandIn.start();
	}

	@Test
	public void firstLaunchOpensGameAndLoadsDataThenShowsShell() throws Exception {
		ShellMainActivity first = Robolectric.setupActivity(ShellMainActivity.class);
		Intent game = Shadows.shadowOf(first).getNextStartedActivity();
		assertEquals("com.unity3d.player.UnityPlayerActivity", game.getComponent().getClassName());
		assertTrue(first.isFinishing());
		File saved = ShellManager.GetShellFile(first);
		for (int i = 0; i < 200 && !saved.exists(); i++) {
			Thread.sleep(50);
		}
		ShellMainActivity second = Robolectric.setupActivity(ShellMainActivity.class);
		assertNotNull(second.adapter);
		assertFalse(second.isFinishing());
		AdServerStandIn.awaitPrinted("type=shell_show");
	}
}
