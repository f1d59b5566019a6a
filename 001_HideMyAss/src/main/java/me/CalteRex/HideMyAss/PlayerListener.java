/*
 * Tells operators on join, in red chat lines, that the updater reports a newer version, and gives
 * that version and a download page.
 */
package me.CalteRex.HideMyAss;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

	public Main plugin;
	public Updater up;

	public PlayerListener(Main instance, Updater instanceUp) {

		this.plugin = instance;
		this.up = instanceUp;

	}

	@EventHandler
	public void onOpLoginBroadcast(PlayerJoinEvent e) {

		// Non-operators get nothing, and so does everyone when isOutOfDate returns false; the
		// check runs on every join.
		if (up.isOutOfDate() && e.getPlayer().isOp()) {

			e.getPlayer().sendMessage(
					ChatColor.RED + "Update for HideMyAss is available");
			e.getPlayer().sendMessage(
					ChatColor.RED + "The newest Version is "
							+ up.getNewVersion());
			e.getPlayer().sendMessage(
					ChatColor.RED + "Download at: " + ChatColor.BLUE
							+ "http://dev.bukkit.org/server-mods/hide-my-ass/files/");

		}

	}
}
