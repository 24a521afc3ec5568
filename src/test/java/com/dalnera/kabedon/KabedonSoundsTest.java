/*
 * Checks that the mod's sound suppliers throw before the mod is loaded. After loading they resolve
 * to kabedon:don and kabedon:heartbeat. Each sound must be listed in sounds.json and have its .ogg
 * file among the resources.
 */
package com.dalnera.kabedon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import net.minecraftforge.fml.javafmlmod.ModLoader;
import org.junit.jupiter.api.Test;

class KabedonSoundsTest {

    @Test
    void soundsResolveOnlyAfterTheRegistryEventAndHaveTheirAssets() throws Exception {
        assertThrows(NullPointerException.class, KabedonSounds.KABEDON_DON::get);

        ModLoader.load(KabedonMod.class);

        assertEquals("kabedon:don", KabedonSounds.KABEDON_DON.get().toString());
        assertEquals("kabedon:heartbeat", KabedonSounds.KABEDON_HEARTBEAT.get().toString());
        String sounds = new String(getClass().getResourceAsStream("/assets/kabedon/sounds.json").readAllBytes(), StandardCharsets.UTF_8);
        for (String name : new String[] {"don", "heartbeat"}) {
            // The match depends on this exact JSON spacing, so reformatting sounds.json would fail
            // the test even if its meaning stays the same.
            assertTrue(sounds.contains("\"sounds\": [\"kabedon:" + name + "\"]"), name);
            assertNotNull(getClass().getResource("/assets/kabedon/sounds/" + name + ".ogg"), name);
        }
    }
}
