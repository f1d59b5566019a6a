// Stand-in for Bukkit's Player: prints each change of sight.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;

public class Player extends CommandSender {
	private final boolean op;
	private final Set<Player> hidden = new HashSet<>();
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

	public Player(String name, boolean op) {
		super(name);
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * CraftBukkit ignores hiding a player from itself; this stub records that and prints it.
	 */
	public void hidePlayer(Player player) {
		if (hidden.add(player)) {
			System.out.println(getName() + " cannot see " + player.getName());
		}
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			System.out.println(getName() + " sees " + player.getName());
		}
	}

	public void setMetadata(String key, MetadataValue value) {
		// One plugin is loaded, so a value replaces the last.
		metadata.put(key, Arrays.asList(value));
	}

	public List<MetadataValue> getMetadata(String key) {
		return metadata.getOrDefault(key, Arrays.asList());
	}
}
