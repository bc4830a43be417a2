// Stand-in for the vendor union SDK's constants com.vivo.unionsdk.open.VivoConstants (not in the sources).
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
