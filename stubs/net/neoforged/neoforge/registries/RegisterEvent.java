// Stands in for NeoForge's RegisterEvent: posted by the game on the mod bus when registries are filled.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {}
