/*
 * A Bukkit plugin that lets a player make themself invisible to every online player or to named
 * players, and visible again, through the hide and unhide commands. Each use bumps one of four
 * counters, which Metrics plotters registered in onEnable read and reset to zero, so each report
 * carries only the uses since the previous read.
 */
package me.CalteRex.HideMyAss;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * onCommand increments these counters and the plotters read and zero them; the all-player
	 * variants count once per command, the named variants once per matched name.
	 */
	public int hide = 0;
	public int hideplayer = 0;
	public int unhide = 0;
	public int unhideplayer = 0;

	@Override
	public void onDisable() {
		System.out.println("[Hide My Ass] is disabled");
	}

	@Override
	public void onEnable() {
		System.out.println("[Hide My Ass] is Enabled");
		try {
			// If Metrics fails with an IOException, only a message is printed and the plugin
			// still enables; the counters keep growing but are never read.
			Metrics metrics = new Metrics(this);
			Metrics.Graph hides = metrics.createGraph("Hides");
			hides.addPlotter(new Metrics.Plotter("Hide all Player") {

				@Override
				public int getValue() {
					int out = hide;
					hide = 0;
					return out;
				}
			});
			hides.addPlotter(new Metrics.Plotter("Hide specific  Player") {

				@Override
				public int getValue() {
					int out = hideplayer;
					hideplayer = 0;
					return out;
				}
			});
			hides.addPlotter(new Metrics.Plotter("Unhide all Player") {

				@Override
				public int getValue() {
					int out = unhide;
					unhide = 0;
					return out;
				}
			});
			hides.addPlotter(new Metrics.Plotter("Unhide specific Player") {

				@Override
				public int getValue() {
					int out = unhideplayer;
					unhideplayer = 0;
					return out;
				}
			});
			metrics.start();
		} catch (IOException e) {
			System.out.println("Faild to submit the stats :(");
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		boolean ok = false;

		// Senders that are not players, such as the console, get false, which Bukkit treats as a
		// failed command and answers with the usage text.
		if (sender instanceof Player) {
			Player playersend = (Player) sender;

			if (command.getName().equalsIgnoreCase("hide")) {
				ok = true;
				if (args.length == 0) {
					// Hides the sender from every online player, the sender included, yet counts
					// only one use however many players are online.
					for (Player player : getServer().getOnlinePlayers()) {
						player.hidePlayer(playersend);
					}
					hide++;
				} else {
					for (String arg : args) {
						// Names with no matching online player are skipped without a message; a
						// name given twice is applied and counted twice.
						if (getServer().getPlayer(arg) != null) {
							getServer().getPlayer(arg).hidePlayer(playersend);
							hideplayer++;
						}
					}
				}
			} else if (command.getName().equalsIgnoreCase("unhide")) {
				ok = true;
				if (args.length == 0) {
					for (Player player : getServer().getOnlinePlayers()) {
						player.showPlayer(playersend);
					}
					unhide++;
				} else {
					for (String arg : args) {
						if (getServer().getPlayer(arg) != null) {
							getServer().getPlayer(arg).showPlayer(playersend);
							unhideplayer++;
						}
					}
				}
			}
		}

		return ok;
	}
}
