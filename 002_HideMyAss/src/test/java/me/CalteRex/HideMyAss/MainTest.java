/*
 * Drives the plugin through Server.main with typed lines and checks the printed transcript; in
 * these runs hiding sends the sender no confirmation and also hides the sender from themselves.
 */
package me.CalteRex.HideMyAss;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.Server;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MainTest {

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		Server.main(new String[0]);
		return out.toString();
	}

	// Also: without metrics.url the plugin still enables and hides.
	@Test
	public void hidesAndUnhidesSilentlyTheSenderIncluded() throws Exception {
		String out = run("join Alice", "join Bob", "join Carol", "Alice /hide", "Alice /unhide Bob nobody", "Alice /unhide", "Alice /hide carol");
		// Alice /hide hides her from all three players, herself included; /unhide Bob shows her to
		// Bob and skips nobody; /unhide then shows her to the rest; and carol matches Carol.
		assertEquals("[Hide My Ass] is Enabled\nFaild to submit the stats :(\nAlice cannot see Alice\nBob cannot see Alice\nCarol cannot see Alice\nBob sees Alice\n"
				+ "Alice sees Alice\nCarol sees Alice\nCarol cannot see Alice\n[Hide My Ass] is disabled\n", out);
	}

	@Test
	public void givesTheConsoleTheUsage() throws Exception {
		// The plugin.yml lookup uses the lower-case name, but the usage keeps the label as it was
		// typed.
		assertTrue(run("console /HIDE").endsWith("[to console] /HIDE [player...]\n[Hide My Ass] is disabled\n"));
	}

	@Test
	public void reportsCommandCountsOnEachTick() throws Exception {
		List<String> reports = new Vector<>();
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/", exchange -> {
			reports.add(URLDecoder.decode(new Scanner(exchange.getRequestBody()).nextLine(), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		receiver.start();
		System.setProperty("metrics.url", "http://127.0.0.1:" + receiver.getAddress().getPort() + "/");
		run("join Alice", "join Bob", "Alice /hide", "Alice /hide", "Alice /hide Bob", "Alice /unhide", "tick", "tick");
		receiver.stop(0);
		System.clearProperty("metrics.url");
		// Two /hide calls give 2, /hide Bob gives 1, /unhide gives 1 and unhide by name gives 0;
		// the second tick sends all zeros.
		String first = "plugin=HideMyAss&version=1.0&Hides.Hide all Player=2&Hides.Hide specific  Player=1&Hides.Unhide all Player=1&Hides.Unhide specific Player=0";
		assertEquals(Arrays.asList(first, first.replaceAll("Player=.", "Player=0")), reports);
	}
}
