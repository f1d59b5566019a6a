/*
 * Handles the hide and unhide commands, which make the sender invisible, or visible again, to
 * every other online player or to named ones. Each hide is recorded in the viewer's metadata so
 * the join listener can reapply it. On enable the class registers both listeners and feeds four
 * usage counters to a metrics graph.
 */
package me.CalteRex.HideMyAss;

import java.io.IOException;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public Updater up;
	public PluginManager pm;
	public PlayerListener PL;

	/**
	 * onCommand increments these counters; each plotter returns the count since its last read and
	 * resets it to 0.
	 */
	public int hide = 0;
	public int hideplayer = 0;
	public int unhide = 0;
	public int unhideplayer = 0;

	public void onDisable() {

		System.out.println("[Hide My Ass] is disabled");

	}

	public void onEnable() {

		pm = getServer().getPluginManager();

		this.up = new Updater(this);
		this.PL = new PlayerListener(this, up);
		pm.registerEvents(PL, this);
		pm.registerEvents(new HideListener(this), this);
		System.out.println("[Hide My Ass] is Enabled");

		try{
			Metrics metrics = new Metrics(this);
			Metrics.Graph hides = metrics.createGraph("Hides");
			hides.addPlotter(new Metrics.Plotter("Hide all Player") {
				@Override
				public int getValue() {
					int x = hide;
					hide = 0;
					return x;
				}
			});
			hides.addPlotter(new Metrics.Plotter("Hide specific  Player") {
				@Override
				public int getValue() {
					int x = hideplayer;
					hideplayer = 0;
					return x;
				}
			});
			hides.addPlotter(new Metrics.Plotter("Unhide all Player") {
				@Override
				public int getValue() {
					int x = unhide;
					unhide = 0;
					return x;
				}
			});
			hides.addPlotter(new Metrics.Plotter("Unhide specific Player") {
				@Override
				public int getValue() {
					int x = unhideplayer;
					unhideplayer = 0;
					return x;
				}
			});
			metrics.start();
		}
		catch (IOException e) { 
			System.out.println("Faild to submit the stats :(");
		}


	}

	/**
	 * Delegates to the server scheduler with this plugin as owner; a null init or delay throws on
	 * unboxing to long.
	 */
	public int scheduleAsyncRepeatingTask(Runnable run, Long init,Long delay) {
		return getServer().getScheduler().scheduleAsyncRepeatingTask(this, run, init, delay);
	}


	public boolean onCommand(CommandSender s, Command cmd, String label,
			String[] args) {

		// Stays false for console senders and for any other command name, so the server treats the
		// command as unhandled.
		boolean b = false;

		if (s instanceof Player) {

			Player p = (Player) s;

			if (cmd.getName().equalsIgnoreCase("hide")) {

				if (args.length == 0) {

					for (Player pli : getServer().getOnlinePlayers()){

						if (pli != p){
							pli.hidePlayer(p);
							// Appends the sender's name to the viewer's list. With no prior value,
							// the concatenation yields "null;Name", which the join listener skips
							// at index 0. Hiding twice appends the name twice.
							setMetadata(pli, "hiden", getMetadata(pli, "hiden") + ";" + p.getName());
						}
					}

					p.sendMessage("Stealth-Mode activated!");
					hide+=1;

				} else {

					// This local String shadows the int field hide, so in this branch only
					// hideplayer counts; names with no online player are skipped without a
					// message.
					String hide = "";

					for (String arg : args) {

						if (getServer().getPlayer(arg) != null) {
							Player pt = getServer().getPlayer(arg);
							pt.hidePlayer(p);
							setMetadata(pt, "hiden", getMetadata(pt, "hiden") + ";" + p.getName());
							hide += " " + arg;
							hideplayer+=1;
						}

					}

					p.sendMessage("You are invisible for" + hide);

				}

				b = true;

			} else if (cmd.getName().equalsIgnoreCase("unhide")) {

				if (args.length == 0) {

					for (Player pli : getServer().getOnlinePlayers()){

						pli.showPlayer(p);

						if (getMetadata(pli, "hiden") != null){
							
							// Removes ";Name" only where ';' or the end follows, and every such
							// occurrence, so duplicates from repeated hides all go. For example,
							// unhiding Al turns "null;Al;Alice" into "null;Alice".
							setMetadata(pli, "hiden", ((String) getMetadata(pli, "hiden")).replaceAll(";" + p.getName() + "(?=;|$)", ""));
						
						}

					}

					p.sendMessage("Stealth-Mode deactivated!");
					unhide+=1;

				} else {

					// This local shadows the int field unhide as in the hide branch; unhideplayer
					// counts once per online player named.
					String unhide = "";

					for (String arg : args) {

						if (getServer().getPlayer(arg) != null) {
							Player pt = getServer().getPlayer(arg);
							pt.showPlayer(p);

							if (getMetadata(pt, "hiden") != null){
								
								setMetadata(pt, "hiden", ((String) getMetadata(pt, "hiden")).replaceAll(";" + p.getName() + "(?=;|$)", ""));
							
							}
							unhide += " " + arg;
							unhideplayer+=1;
							
						}

					}

					p.sendMessage("You are visible agin for" + unhide);

				}

				b = true;

			}

		}

		return b;

	}

	public void setMetadata(Player player, String key, Object value) {
		player.setMetadata(key, new FixedMetadataValue(this, value));
	}


	/*
	 * Returns the value stored under key by this plugin, ignoring
	 * metadata values set under the same key by other plugins.
	 */
	public Object getMetadata(Player player, String key) {
		List<MetadataValue> values = player.getMetadata(key);
		for (MetadataValue value : values) {
			if (value.getOwningPlugin().getDescription().getName()
					.equals(this.getDescription().getName())) {
				return value.value();
			}
		}
		return null;
	}
}
