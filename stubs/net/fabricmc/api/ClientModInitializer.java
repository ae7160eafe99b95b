// Stand-in for net.fabricmc.api.ClientModInitializer (Fabric Loader): the client entry point of a mod.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
