// Stand-in for the vendor ad SDK's model com.vivo.mobilead.model.ad.AdModel (not in the sources): the ad a report request belongs to;
// the report queue only hands it on.
package com.vivo.mobilead.model.ad;

public class AdModel {
}
