// Stands in for NeoForge's RegisterPayloadHandlersEvent: mods register their network payloads here.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    // With one game on each side of the wire, every version matches, so it is not kept.
    public PayloadRegistrar registrar(String version) {return new PayloadRegistrar();}
}
