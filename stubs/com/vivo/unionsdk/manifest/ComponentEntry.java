// Stand-in for the vendor union SDK's manifest entry com.vivo.unionsdk.manifest.ComponentEntry (not in the sources).
package com.vivo.unionsdk.manifest;

public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
