// Stand-in for the host game (stubs/): a plain replacement for Mojang's authlib class, not its code.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account: id and name. */
public record GameProfile(UUID id, String name) {
}
