// Stand-in for Minecraft's ClientLevel: the client's view of the server level it is in.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level seen) { super(seen); }

    @Override
    public boolean m_5776_() { return true; }
}
