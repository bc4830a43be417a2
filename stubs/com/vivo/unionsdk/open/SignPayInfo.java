// Stand-in for the vendor union SDK's sign-pay description com.vivo.unionsdk.open.SignPayInfo (not in the sources).
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    /** A sign-pay request needs the game's agreement number. */
    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        if (cpAgreementNo != null) {
            map.put("cpAgreementNo", cpAgreementNo);
        }
        if (uid != null) {
            map.put("uid", uid);
        }
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
