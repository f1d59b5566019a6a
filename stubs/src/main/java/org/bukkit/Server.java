// Stand-in for a Bukkit server: loads the plugin that plugin.yml names and drives it from typed lines.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<>(), known = new LinkedHashMap<>();
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.handle(in.nextLine().trim().split("\\s+"));
		}
		server.plugin.onDisable();
	}

	private Server() throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	private void handle(String[] words) {
		// Every scheduled task runs once per tick on this thread, whatever its delay and period;
		// Bukkit runs async tasks on other threads on their own timing.
		if (words[0].equals("tick")) {
			for (Runnable task : scheduler.tasks) {
				task.run();
			}
		} else if (words[0].equals("join")) {
			Player player = known.computeIfAbsent(words[1].toLowerCase(), key -> new Player(words[1], words.length > 2 && words[2].equals("op")));
			players.put(words[1].toLowerCase(), player);
			// One who joins again keeps its metadata but sees everyone, as a fresh client does.
			for (Player other : players.values()) {
				player.showPlayer(other);
			}
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			players.remove(words[1].toLowerCase());
		} else if (words.length > 1 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? new CommandSender("console") : getPlayer(words[0]);
			String label = words[1].substring(1), name = label.toLowerCase();
			Map<String, Object> command = plugin.getDescription().getCommands().get(name);
			if (command == null) {
				sender.sendMessage("Unknown command.");
			} else if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 2, words.length))) {
				sender.sendMessage(((String) command.get("usage")).replace("<command>", label));
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Exact name, ignoring case; Bukkit's getPlayer also accepts the start of a name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
}
