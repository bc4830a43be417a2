// Stand-in for the vendor ad SDK's build-version holder guard.support.sdk.info.version.provider.VersionProvider (not in the
// sources): the vendor SDK's build is not here, so no version is known (null).
package guard.support.sdk.info.version.provider;

public class VersionProvider {

    public static String getVersion() {
        return null;
    }
}
