/*
 * Makes common ground blocks around the sending player appear as another block, but only on that
 * player's own client, while the world itself stays unchanged. The command checks the permission
 * and the arguments, then looks up the sender as an online player. It then scans every column near
 * them from height 0 up to the top block, sending one block-change packet for each matching block.
 */
package me.melrazo.Xray;

import net.minecraft.server.EntityPlayer;
import net.minecraft.server.Packet53BlockChange;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // Non-player senders skip this check and are handled by the player lookup below.
        if ((sender instanceof Player) && !sender.hasPermission("Xray.see"))
        {
            sender.sendMessage("You do not have permission");
            return true;
        }
        // Returning false makes Bukkit show the command's usage text.
        if (args.length != 0)
        {
            return false;
        }
        try
        {
            Player player = sender.getServer().getPlayer(sender.getName());
            if (player == null)
            {
                sender.sendMessage("PLAYER_OFFLINE");
                return false;
            }
            EntityPlayer victim = ((CraftPlayer) player).getHandle();
            // x and z run from -15 to 14, so the scan covers 30 by 30 columns, one short on the
            // positive side.
            for (int x = -15; x < 15; x++)
            {
                for (int z = -15; z < 15; z++)
                {
                    // Flooring keeps negative coordinates right: locX -0.5 with x 0 gives -1,
                    // where a plain cast would give 0.
                    int blockX = (int) Math.floor(x + victim.locX);
                    int blockZ = (int) Math.floor(z + victim.locZ);
                    // The topmost block itself is excluded, and this bound is fetched again on
                    // every pass.
                    for (int y = 0; y < player.getWorld().getHighestBlockAt(blockX, blockZ).getY(); y++)
                    {

                        Material hereType = player.getWorld().getBlockAt(blockX, y, blockZ).getType();
                        // Only these six types are replaced, so ores and other blocks keep their
                        // normal look and stand out.
                        if ((hereType == Material.GRASS)
                                | (hereType == Material.STONE)
                                | (hereType == Material.SAND)
                                | (hereType == Material.SANDSTONE)
                                | (hereType == Material.DIRT)
                                | (hereType == Material.GRAVEL))
                        {
                            // Client-side only: show the block as glass (id 20)
                            Packet53BlockChange packet = new Packet53BlockChange();
                            // Fields a, b and c carry the block's x, y and z.
                            packet.a = blockX;
                            packet.b = y;
                            packet.c = blockZ;
                            packet.data = 0;
                            packet.lowPriority = false;
                            packet.material = 20;
                            // Only this player's connection receives the packet, so other players
                            // and the stored world are unaffected.
                            victim.netServerHandler.sendPacket(packet);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as the cast to CraftPlayer, ends the command here and returns
            // false.
            sender.sendMessage("An internal error has, well, you know...");
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
