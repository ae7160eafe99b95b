/*
 * Shows a new ShinyLeafCertificateScreen for the payload; the Pokémon's model stack is built once,
 * in that screen's constructor.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.network.OpenShinyLeafCertificatePayload;

import net.minecraft.class_310;

public final class ShinyLeafCertificateScreenOpener {
    private ShinyLeafCertificateScreenOpener() {
    }

    public static void open(OpenShinyLeafCertificatePayload payload) {
        class_310.method_1551().method_1507(new ShinyLeafCertificateScreen(payload));
    }
}
