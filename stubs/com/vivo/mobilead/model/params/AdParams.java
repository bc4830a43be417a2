// Stand-in for the vendor ad SDK's model com.vivo.mobilead.model.params.AdParams (not in the sources): the parameters a dialog click
// hands to the click config; the click path only hands them on.
package com.vivo.mobilead.model.params;

public class AdParams {
}
