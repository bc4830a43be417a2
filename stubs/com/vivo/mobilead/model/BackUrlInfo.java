// Stand-in for the vendor ad SDK's model com.vivo.mobilead.model.BackUrlInfo (not in the sources): the back link a landing page is
// opened with; the show paths only hand it on.
package com.vivo.mobilead.model;

public class BackUrlInfo {
}
