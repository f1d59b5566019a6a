// Stand-in for Bukkit's ChatColor: the colours the plugin uses, as their chat colour codes.
package org.bukkit;

/**
 * Plain strings here; Bukkit's ChatColor is an enum whose toString gives these codes.
 */
public class ChatColor {
	public static final String RED = "\u00a7c";
	public static final String BLUE = "\u00a79";
}
