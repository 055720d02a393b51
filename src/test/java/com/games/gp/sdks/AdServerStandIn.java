package com.games.gp.sdks;

import static org.junit.Assert.fail;

import android.content.Context;

import com.games.gp.sdks.account.Global;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.util.DataCenter;
import com.games.gp.sdks.shell.ShellManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the stand-in ad server of stubs/adserver, on the port of the config, once for all tests,
 * and keeps the lines it prints.
 */
public class AdServerStandIn {
	private static final List<String> printed = new CopyOnWriteArrayList<>();
	private static Process process;

	public static synchronized void start() throws Exception {
		if (process != null) {
			return;
		}
		String port = "" + URI.create(DataCenter.GetStringFromConfig("adServer", "")).getPort();
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/adserver/AdServer.java",
				port, "stubs/adserver").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		out.readLine(); // it listens
		Thread reader = new Thread(() -> out.lines().forEach(printed::add));
		reader.setDaemon(true);
		reader.start();
	}

	/** Loads the shell data from the ad server, as an earlier run of the app did. */
	public static void loadShellData(Context context) throws Exception {
		start();
		// A new run of the app has no items in memory.
		Field loaded = ShellManager.class.getDeclaredField("loadedData");
		loaded.setAccessible(true);
		loaded.set(null, "");
		Global.gameContext = context;
		DataCenter.InitSp(context);
		AdController.getInstance().loadNetData();
	}

	/** Waits up to 10 s for a printed line that ends with the text. */
	public static void awaitPrinted(String text) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (String line : printed) {
				if (line.endsWith(text)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("the ad server printed no line with " + text + ": " + printed);
	}
}
