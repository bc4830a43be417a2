/*
 * Holds account profile fields as public strings plus a tag list, and converts them to and from a
 * string map whose keys are decoded at each call. toMap writes only non-empty fields and fromMap
 * copies only non-empty values, so existing fields survive missing keys. resolveDisplayName and
 * getDescription first look up another UserInfo in EntryRegistry by refId and consult it before
 * the local value.
 */
package com.vivo.sdkplugin.account;

import guard.runtime.strings.codec.core.StringDecoder;
import guard.runtime.strings.codec.core.StringDecryptor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class UserInfo {
    public String token;
    public String accountName;
    public String refId;
    public String email;
    public String avatarUrl;
    public String gender;
    public String displayName;
    public String description;
    public String phone;
    public String birthday;
    public String nickname;
    public ArrayList<String> tags;
    public String address;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * A null or empty gender is ignored, so a value already set is kept.
     */
    public void setGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return;
        }
        this.gender = gender;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Fills the caller's map, which must be non-null when any field is set; keys already present
     * are overwritten, and empty fields leave their keys untouched.
     */
    public void toMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(accountName)) {
            map.put(StringDecryptor.decryptString(new byte[]{}, 214), accountName);
        }

        if (!TextUtils.isEmpty(refId)) {
            map.put(StringDecoder.decode(new byte[]{}, 191), refId);
        }

        if (!TextUtils.isEmpty(email)) {
            map.put(StringDecoder.decode(new byte[]{}, 232), email);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            map.put(StringDecoder.decode(new byte[]{}, 8), avatarUrl);
        }

        if (!TextUtils.isEmpty(displayName)) {
            map.put(StringDecryptor.decryptString(new byte[]{}, 98), displayName);
        }

        if (!TextUtils.isEmpty(gender)) {
            map.put(StringDecoder.decode(new byte[]{}, 251), gender);
        }

        if (!TextUtils.isEmpty(description)) {
            map.put(StringDecryptor.decryptString(new byte[]{}, 144), description);
        }

        if (!TextUtils.isEmpty(phone)) {
            map.put(StringDecoder.decode(new byte[]{}, 156), phone);
        }

        if (!TextUtils.isEmpty(token)) {
            map.put(StringDecryptor.decryptString(new byte[]{}, 66), token);
        }

        if (!TextUtils.isEmpty(birthday)) {
            map.put(StringDecoder.decode(new byte[]{}, 173), birthday);
        }

        if (!TextUtils.isEmpty(nickname)) {
            map.put(StringDecryptor.decryptString(new byte[]{}, 112), nickname);
        }

        // Tags are joined into one string; an empty or null result, from a null list, an empty
        // list or only empty tags, adds no entry.
        String tagsString = joinTags(tags);
        if (!TextUtils.isEmpty(tagsString)) {
            map.put(StringDecryptor.decryptString(new byte[]{}, 11), tagsString);
        }

        if (!TextUtils.isEmpty(address)) {
            map.put(StringDecoder.decode(new byte[]{}, 114), address);
        }
    }

    /**
     * Uses the registry entry's display name when refId is set, the entry exists and its name is
     * non-empty; otherwise falls back to this object's own displayName.
     */
    public String resolveDisplayName() {
        if (!TextUtils.isEmpty(refId)) {
            UserInfo userInfo = EntryRegistry.getInstance().getEntry(refId);
            if (userInfo != null) {
                String name = userInfo.getDisplayName();
                return !TextUtils.isEmpty(name) ? name : displayName;
            }
        }
        return displayName;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getRefId() {
        return refId;
    }

    /**
     * Unlike resolveDisplayName, a found entry's description is returned even if empty or null,
     * and that call runs the same refId lookup for the entry itself; without a refId or entry, the
     * local description is returned.
     */
    public String getDescription() {
        if (!TextUtils.isEmpty(refId)) {
            UserInfo userInfo = EntryRegistry.getInstance().getEntry(refId);
            if (userInfo != null) {
                return userInfo.getDescription();
            }
        }
        return description;
    }

    /**
     * Copies non-empty values from the map into the given object, leaving other fields as they
     * are; a null or empty map does nothing, and userInfo must be non-null otherwise.
     */
    public static void fromMap(Map<String, String> map, UserInfo userInfo) {
        if (map != null && map.size() > 0) {
            String accountName = map.get(StringDecoder.decode(new byte[]{}, 64));
            if (!TextUtils.isEmpty(accountName)) {
                userInfo.setAccountName(accountName);
            }

            String refId = map.get(StringDecoder.decode(new byte[]{}, 194));
            if (!TextUtils.isEmpty(refId)) {
                userInfo.setRefId(refId);
            }

            String email = map.get(StringDecoder.decode(new byte[]{}, 127));
            if (!TextUtils.isEmpty(email)) {
                userInfo.setEmail(email);
            }

            String avatarUrl = map.get(StringDecoder.decode(new byte[]{}, 9));
            if (!TextUtils.isEmpty(avatarUrl)) {
                userInfo.setAvatarUrl(avatarUrl);
            }

            String displayName = map.get(StringDecoder.decode(new byte[]{}, 134));
            if (!TextUtils.isEmpty(displayName)) {
                userInfo.setDisplayName(displayName);
            }

            String gender = map.get(StringDecryptor.decryptString(new byte[]{}, 124));
            if (!TextUtils.isEmpty(gender)) {
                userInfo.setGender(gender);
            }

            String description = map.get(StringDecoder.decode(new byte[]{}, 171));
            if (!TextUtils.isEmpty(description)) {
                userInfo.setDescription(description);
            }

            String phone = map.get(StringDecryptor.decryptString(new byte[]{}, 100));
            if (!TextUtils.isEmpty(phone)) {
                userInfo.setPhone(phone);
            }

            String token = map.get(StringDecryptor.decryptString(new byte[]{}, 86));
            if (!TextUtils.isEmpty(token)) {
                userInfo.setToken(token);
            }

            String birthday = map.get(StringDecryptor.decryptString(new byte[]{}, 213));
            if (!TextUtils.isEmpty(birthday)) {
                userInfo.setBirthday(birthday);
            }

            String nickname = map.get(StringDecoder.decode(new byte[]{}, 113));
            if (!TextUtils.isEmpty(nickname)) {
                userInfo.setNickname(nickname);
            }

            String tagsString = map.get(StringDecoder.decode(new byte[]{}, 45));
            if (!TextUtils.isEmpty(tagsString)) {
                // Tags are set only when splitting leaves at least one non-empty piece.
                ArrayList<String> tags = splitTags(tagsString);
                if (tags != null && tags.size() > 0) {
                    userInfo.setTags(tags);
                }
            }

            String address = map.get(StringDecryptor.decryptString(new byte[]{}, 154));
            if (!TextUtils.isEmpty(address)) {
                userInfo.setAddress(address);
            }
        }
    }

    /**
     * Appends a decoded constant after every non-empty tag, including the last; returns null for a
     * null or empty list, and a list of only empty tags gives an empty string.
     */
    private static String joinTags(ArrayList<String> tags) {
        if (tags == null || tags.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            sb.append(tag).append(StringDecoder.decode(new byte[]{}, 172));
        }
        return sb.toString();
    }

    /**
     * Splits on a decoded pattern, which String.split reads as a regex, and drops empty pieces, so
     * repeated or trailing separators add nothing; the list may end up empty.
     */
    private static ArrayList<String> splitTags(String tagString) {
        if (TextUtils.isEmpty(tagString)) {
            return null;
        }
        ArrayList<String> tags = new ArrayList<>();
        String[] array = tagString.split(StringDecoder.decode(new byte[]{}, 7));
        if (array != null && array.length > 0) {
            for (String string : array) {
                if (!TextUtils.isEmpty(string)) {
                    tags.add(string);
                }
            }
        }
        return tags;
    }
}
