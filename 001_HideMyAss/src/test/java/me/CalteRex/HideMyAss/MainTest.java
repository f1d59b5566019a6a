/*
 * Runs the plugin end to end: each test feeds lines such as join NAME [op], quit NAME, tick, or a
 * sender followed by a slash command into Server.main through System.in, then checks what it
 * prints. Scheduled tasks run only on tick, so the update check and the stats report happen only
 * when a test asks for them. Each run builds a new server and plugin, but the update.url and
 * metrics.url system properties stay set until they are cleared.
 */
package me.CalteRex.HideMyAss;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Server;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MainTest {

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		// Returns once input ends and the plugin is disabled, and everything is printed on this
		// thread, so the buffer is complete when it is read.
		Server.main(new String[0]);
		return out.toString("UTF-8");
	}

	static String runWithFeed(String title) throws Exception {
		Path feed = Files.createTempFile("files", ".rss");
		// The title is not escaped, so a title of <unclosed> makes the feed malformed XML.
		Files.write(feed, ("<rss><channel><item><title>" + title + "</title></item><item/></channel></rss>").getBytes());
		System.setProperty("update.url", feed.toUri().toString());
		return run("tick", "join Op op", "join Bob");
	}

	// Also: loaded from plugin.yml and without metrics.url, the plugin enables and hides.
	@Test
	public void hideFromAllHoldsWhenTheyJoinAgain() throws Exception {
		// When Bob rejoins he is first shown everyone online, and then hide-from-all applies
		// again; Al is offline, so he stays hidden from Bob, and Alice is not hidden from herself.
		String out = run("join Alice", "join Bob", "join Carol", "join Al", "Al /hide Bob", "quit Al", "Alice /hide", "join Bob");
		assertEquals("[Hide My Ass] is Enabled\nFaild to submit the stats :(\nBob cannot see Al\n[to Al] You are invisible for Bob\nBob cannot see Alice\nCarol cannot see Alice\n[to Alice] Stealth-Mode activated!\nBob sees Alice\nBob cannot see Alice\n[Hide My Ass] is disabled\n", out);
	}

	@Test
	public void hideFromNamedSkipsOthers() throws Exception {
		// The name bob matches Bob in any case, and Nobody is not online, so it prints nothing.
		String out = run("join Alice", "join Bob", "join Carol", "Alice /hide bob Nobody");
		assertTrue(out.contains("stats :(\nBob cannot see Alice\n[to Alice] You are invisible for bob\n"));
	}

	@Test
	public void unhideShowsAgainAndLeavesTheLists() throws Exception {
		String out = run("join Al", "join Bob", "join Carol", "Al /hide", "join Alice", "Alice /hide Carol", "Al /unhide Bob", "Al /unhide", "join Bob", "join Carol");
		// Bob's rejoin prints nothing, so Al has left the lists; Carol's rejoin shows her Alice
		// and then hides Alice again.
		assertTrue(out.endsWith("Bob sees Al\n[to Al] You are visible agin for Bob\nCarol sees Al\n[to Al] Stealth-Mode deactivated!\nCarol sees Alice\nCarol cannot see Alice\n[Hide My Ass] is disabled\n"));
	}

	@Test
	public void givesTheConsoleTheUsage() throws Exception {
		assertTrue(run("console /hide").endsWith("[to console] /hide [player...]\n[Hide My Ass] is disabled\n"));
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
		System.setProperty("update.url", "file:/nonexistent");
		run("join Alice", "join Bob", "Alice /hide", "Alice /hide", "Alice /hide Bob", "Alice /unhide", "tick", "tick");
		receiver.stop(0);
		System.clearProperty("metrics.url");
		// Two plain /hide calls give 2, /hide Bob gives 1 and /unhide gives 1; the second tick
		// reports zeros, so the counts restart after each report.
		String first = "plugin=HideMyAss&version=1.0&Hides.Hide all Player=2&Hides.Hide specific  Player=1&Hides.Unhide all Player=1&Hides.Unhide specific Player=0";
		assertEquals(Arrays.asList(first, first.replaceAll("Player=.", "Player=0")), reports);
	}

	@Test
	public void tellsOnlyOperatorsOfANewerVersion() throws Exception {
		String out = runWithFeed("1.1");
		assertTrue(out.contains("[to Op] \u00a7cUpdate for HideMyAss is available\n[to Op] \u00a7cThe newest Version is 1.1\n[to Op] \u00a7cDownload at: \u00a79http"));
		assertFalse(out.contains("[to Bob]"));
	}

	@Test
	public void tellsNobodyWhenTheFeedNamesThisVersionOrCantBeRead() throws Exception {
		assertFalse(runWithFeed("1.0").contains("[to Op]"));
		// Each run makes a new updater, so after the failed parse it holds no version and nobody
		// is told.
		String out = runWithFeed("<unclosed>");
		assertTrue(out.contains("Could not check for updates"));
		assertFalse(out.contains("[to Op]"));
	}
}
