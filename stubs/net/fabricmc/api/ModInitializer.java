// Stand-in for net.fabricmc.api.ModInitializer (Fabric Loader): the common ("main") entry point of a mod.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
