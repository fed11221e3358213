/*
 * Fabric client entry point; the loader invokes onInitializeClient only on the physical client.
 */
package net.nortano.hexxyskies.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class ExampleModFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // No client-side initialization is performed.
    }
}
