package me.CalteRex.HideMyAss;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plugin's files feed once an hour: the title of its first item is the newest version.
 */
public class Updater implements Runnable {

	public Main plugin;
	public String newVersion;

	public Updater(Main instance) {
		this.plugin = instance;
		// 72000 ticks at 20 a second is one hour; a delay of 0 checks at once.
		plugin.scheduleAsyncRepeatingTask(this, 0L, 72000L);
	}

	public void run() {
		String url = System.getProperty("update.url", "http://dev.bukkit.org/server-mods/hide-my-ass/files.rss");
		try {
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url).getElementsByTagName("item").item(0);
			newVersion = item.getElementsByTagName("title").item(0).getTextContent().trim();
		} catch (Exception e) {
			// The last answer stays as it was.
			System.out.println("[Hide My Ass] Could not check for updates: " + e);
		}
	}

	public boolean isOutOfDate() {
		// Null until a read succeeds; any other title counts, even an older one.
		return newVersion != null && !newVersion.equals(plugin.getDescription().getVersion());
	}

	public String getNewVersion() {
		return newVersion;
	}
}
