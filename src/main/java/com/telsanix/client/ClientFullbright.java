package com.telsanix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;

/**
 * Client-side half of fullbright: raises the brightness option at once, while the server adds
 * night vision, and puts the player's own brightness back when turned off.
 */
public final class ClientFullbright {

    /**
     * Holds the player's brightness from just before fullbright turned on; it only means something
     * while active is true.
     */
    private static double savedGamma;
    private static boolean active;

    private ClientFullbright() {}

    /**
     * A repeat call with the same value changes nothing, so this can be called whenever the toggle
     * state is known.
     */
    public static void apply(boolean on) {
        OptionInstance<Double> gamma = Minecraft.getInstance().options.gamma();
        // Acts only on transitions, so the saved value is the setting from before fullbright. The
        // boosted value is never saved here, so the options file keeps the player's own setting.
        if (on && !active) {
            savedGamma = gamma.get();
            gamma.set(1.0); // the brightest value the option accepts
            active = true;
        } else if (!on && active) {
            gamma.set(savedGamma);
            active = false;
        }
    }
}
