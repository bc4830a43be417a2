/*
 * Creates random string IDs and gives an AdItem one when it has none and its material passes any
 * of three checks; an existing ID is never replaced.
 */
package com.vivo.mobilead.util.broadcast;

import codec.strings.runtime.decoder.impl.StringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdTextItem;

import java.util.List;
import java.util.UUID;

public class IdGenerator {

    /**
     * 获取一个新的ID
     */
    public static String newId() {
        // A random UUID string with every occurrence of a decoded substring removed.
        return UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{113}, 92), "");
    }

    /**
     * 补充AdItem的ID信息
     */
    public static void fillIds(AdItem adItem) {
        if (adItem == null || adItem.getMaterial() == null) {
            return;
        }

        AdMaterial2 material = adItem.getMaterial();
        int creativeType = material.getCreativeType();
        int style = material.getStyle();

        // Each later check runs only while the ID is still empty, so at most one ID is assigned.
        // The checks are: creativeType or style nonzero, else first text item longer than 10, else
        // showType 1. Example: creativeType 0, style 0 and a first text length of 12 get an ID at
        // the second check.
        if (TextUtils.isEmpty(adItem.getId()) && (creativeType != 0 || style != 0)) {
            adItem.setId(newId());
        }

        if (TextUtils.isEmpty(adItem.getId())) {
            List<AdTextItem> texts = adItem.getMaterial().getTextItems();
            if (texts != null && texts.size() > 0) {
                AdTextItem item = texts.get(0);
                if (item != null && item.getLength() > 10) {
                    adItem.setId(newId());
                }
            }
        }

        if (TextUtils.isEmpty(adItem.getId())) {
            if (material.getShowType() == 1) {
                adItem.setId(newId());
            }
        }

    }

    /**
     * 补充多个AdItem的ID信息
     */
    public static void fillAllIds(List<AdItem> adItems) {
        // Null items in the list are skipped by the null check in fillIds.
        if (adItems != null && !adItems.isEmpty()) {
            for (AdItem item : adItems) {
                fillIds(item);
            }
        }
    }

}
