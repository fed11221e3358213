/*
 * Fabric entry point: the loader calls onInitialize at startup, which hands mod setup to
 * HexSkyCommon.init().
 */
package net.nortano.hexxyskies.fabric;

import net.fabricmc.api.ModInitializer;
import net.nortano.hexxyskies.HexSkyCommon;

public final class ExampleModFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        HexSkyCommon.init();
    }
}
