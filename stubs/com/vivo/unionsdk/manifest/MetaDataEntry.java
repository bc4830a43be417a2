// Stand-in for the vendor union SDK's meta-data entry com.vivo.unionsdk.manifest.MetaDataEntry (not in the sources).
package com.vivo.unionsdk.manifest;

public class MetaDataEntry extends ComponentEntry {
    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
