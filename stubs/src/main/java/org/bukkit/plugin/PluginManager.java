// Stand-in for Bukkit's PluginManager: keeps the listeners and calls their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(PlayerJoinEvent event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Any annotated method gets this event, whatever its parameter type; Bukkit
				// matches handlers by event type.
				if (method.isAnnotationPresent(EventHandler.class)) {
					try {
						method.invoke(listener, event);
					} catch (Exception e) {
						System.out.println(method + ": " + e.getCause());
					}
				}
			}
		}
	}
}
