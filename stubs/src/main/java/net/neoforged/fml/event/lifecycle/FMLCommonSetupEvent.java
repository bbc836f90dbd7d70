// Stand-in for FML's FMLCommonSetupEvent: posted on each mod bus once every mod is constructed.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
