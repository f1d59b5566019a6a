// Stand-in for the statistics library: every ten minutes it POSTs each plotter's value to metrics.url.
package me.CalteRex.HideMyAss;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;
	private final URL url;
	private final List<Graph> graphs = new ArrayList<>();

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		url = new URL(System.getProperty("metrics.url", ""));
	}

	public Graph createGraph(String name) {
		Graph graph = new Graph(name);
		graphs.add(graph);
		return graph;
	}

	public void start() {
		// The real Metrics checks an opt-out setting first and returns whether it started; this
		// stub always schedules and returns nothing.
		plugin.getServer().getScheduler().scheduleAsyncRepeatingTask(plugin, this::report, 0L, 12000L);
	}

	private void report() {
		try {
			String data = "plugin=" + plugin.getDescription().getName() + "&version=" + plugin.getDescription().getVersion();
			for (Graph graph : graphs) {
				for (Plotter plotter : graph.plotters) {
					data += "&" + URLEncoder.encode(graph.name + "." + plotter.name, "UTF-8") + "=" + plotter.getValue();
				}
			}
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(data.getBytes("UTF-8"));
			connection.getInputStream().close();
		} catch (IOException e) {
			System.out.println("[Hide My Ass] Could not send the stats: " + e);
		}
	}

	public static class Graph {
		private final String name;
		private final List<Plotter> plotters = new ArrayList<>();

		private Graph(String name) {
			this.name = name;
		}

		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}

	public abstract static class Plotter {
		private final String name;

		public Plotter(String name) {
			this.name = name;
		}

		public abstract int getValue();
	}
}
