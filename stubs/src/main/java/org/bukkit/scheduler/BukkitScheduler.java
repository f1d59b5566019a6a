// Stand-in for Bukkit's scheduler: keeps the tasks that the stand-in server runs on each tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	public final List<Runnable> tasks = new ArrayList<>();

	/**
	 * Ignores delay and period, unlike Bukkit.
	 */
	public int scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		return tasks.size();
	}
}
