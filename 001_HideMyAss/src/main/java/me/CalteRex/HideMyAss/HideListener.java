/*
 * On join, hides from the joiner each online player named in the joiner's hiden metadata, the
 * semicolon-joined name list that the command handler appends to.
 */
package me.CalteRex.HideMyAss;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class HideListener implements Listener {

	
	public Main plugin;
	
	public HideListener(Main instance){
		
		this.plugin = instance;	
	
	}

	

	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        
    	String md[];
    	int i;
    	
    	Player p = e.getPlayer();
    	String hiden = (String) plugin.getMetadata(p, "hiden");
    	
    	if (hiden == null){
    		return;
    	}
    	
    	md = hiden.split(";");
    	
    	
    	
    	// Index 0 is skipped because the first append concatenates onto null, giving "null;Alice",
    	// so element 0 is "null".
    	for (i=1;i < md.length;i++ ){
    			if (plugin.getServer().getPlayer(md[i]) != null){
    				p.hidePlayer(plugin.getServer().getPlayer(md[i]));
    			}
    	}
    	
    }
	
}
