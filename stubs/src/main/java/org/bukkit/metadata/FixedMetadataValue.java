// Stand-in for Bukkit's FixedMetadataValue: a value owned by a plugin.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {
	private final JavaPlugin owningPlugin;
	private final Object value;

	public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	public Object value() {
		return value;
	}

	public JavaPlugin getOwningPlugin() {
		return owningPlugin;
	}
}
