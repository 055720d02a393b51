/*
 * Checks the shell screen built from the data served by the local ad server. It covers the pager
 * of big items and the grid of small ones, where each stands in each orientation, what a tap
 * opens, and how installed apps drop out. Before each test the data is reloaded and a fresh
 * ShellMainActivity is set up. Views are found by their position in the layout, so part and
 * tapGrid follow the screen's nesting.
 */
package com.games.gp.sdks.shell;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.games.gp.sdks.AdServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShellAdapterTest {
	/**
	 * The activity that the shell starts to enter the game; ShellLaunchTest uses it too.
	 */
	static final String GAME = "com.unity3d.player.UnityPlayerActivity";
	private ShellMainActivity activity;

	@Before
	public void showShell() throws Exception {
		// The data is loaded before the activity is made, so the launch finds complete data and
		// shows the shell instead of entering the game.
		AdServerStandIn.loadShellData(RuntimeEnvironment.getApplication());
		activity = Robolectric.setupActivity(ShellMainActivity.class);
	}

	/** The pager's or the grid's side of the screen, in the order they stand. */
	private ViewGroup part(int index) {
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The screen's first child holds the two sides: in portrait index 0 is the pager side, and
		// in landscape it is the grid.
		return (ViewGroup) ((ViewGroup) screen.getChildAt(0)).getChildAt(index);
	}

	/** Taps a slot of the grid, which is below the pager in portrait. */
	private void tapGrid(int slot) {
		((ViewGroup) part(1).getChildAt(slot / 2)).getChildAt(slot % 2).performClick();
	}

	@Test
	public void portraitShowsPagerOnTopAndGridBelow() {
		// There are two big items, so the pager has two pages, and beside it is a view with one
		// child per page. The grid has two rows, and its second row has two cells.
		ViewPager pager = (ViewPager) part(0).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) part(0).getChildAt(1)).getChildCount());
		assertEquals(2, part(1).getChildCount());
		assertEquals(2, ((ViewGroup) part(1).getChildAt(1)).getChildCount());
		// After 4 s of looper time the pager has turned by itself from page 0 to page 1.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());
	}

	private void install(String packageName) {
		// Robolectric's package manager then finds this name, so Tools.isInstall reports it as
		// installed.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsGridLeftAndPagerRight() {
		// In landscape the first side is the grid, with its two rows, and the pager stands second,
		// on the right.
		assertEquals(2, part(0).getChildCount());
		assertTrue(part(1).getChildAt(0) instanceof ViewPager);
	}

	@Test
	public void tapsLogTheClickAndOpenTheLinkOrTheStore() throws Exception {
		ViewPager pager = (ViewPager) part(0).getChildAt(0);
		// Finds the page whose item's package name is a web link, by the ShellItem tagged on each
		// page view.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((ShellItem) pager.getChildAt(i).getTag()).getPgName().startsWith("http")) {
				pager.getChildAt(i).performClick();
			}
		}
		// A link item opens as a view of that link, and afterwards the pager stands on page 1.
		assertEquals("http://games.example.com/racer", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(1, pager.getCurrentItem());
		// The click log arrives at the server asynchronously, so the test polls its output; the
		// server prints the name URL-decoded.
		AdServerStandIn.awaitPrinted("type=shell_click value=0 name=http://games.example.com/racer");

		tapGrid(0);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.chess", store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
		// The tapped item moved back, so the next item now stands first.
		tapGrid(0);
		assertEquals("http://www.example.com/cards", shadowOf(activity).getNextStartedActivity().getDataString());
		tapGrid(0);
		// This item's store link carries a referrer parameter.
		assertEquals("market://details?id=com.example.golf&referrer=shell",
				shadowOf(activity).getNextStartedActivity().getDataString());
		AdServerStandIn.awaitPrinted("type=shell_click value=0 name=com.example.golf");
		// Opening a link or a store page leaves the shell open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tapOnInstalledAppEntersGame() {
		// The grid was built before this install, so slot 0 still holds chess. Tapping an
		// installed app enters the game and finishes the shell.
		install("com.example.chess");
		tapGrid(0);
		assertEquals(GAME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installedAppLeavesGridAndPager() {
		ViewPager pager = (ViewPager) part(0).getChildAt(0);
		// Turns to page 1 first, so the pages are removed while the pager rests on a page.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
		install("com.example.puzzle");
		install("com.example.chess");
		activity.adapter.OnInstall();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(1, pager.getChildCount());
		// The page left carries the very ShellItem that ShellManager returns, because items stay
		// in memory while the saved data is unchanged.
		assertSame(ShellManager.GetAllBigShells(activity).get(0), pager.getChildAt(0).getTag());
		// With the last page gone the rotation stops.
		install("http://games.example.com/racer");
		activity.adapter.OnInstall();
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(8));
		// With the last page's app installed as well, the pager has no page views left.
		assertEquals(0, pager.getChildCount());
		tapGrid(0);
		// With chess installed, cards now stands first in the grid.
		assertEquals("http://www.example.com/cards", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
