/*
 * Loads an app configuration from JSON text, found either in a bundled asset or inside one element
 * of an XML file in the app's files directory. The parsed text becomes lists of option groups,
 * entries and sections. load tries the asset first and keeps it only when its enabled flag is set;
 * otherwise it falls back to the XML source. parse builds a fresh instance and runs parseConfig,
 * which fills the three lists through parseGroups, parseEntries and parseSections, each handing
 * one JSON object at a time to a nested class's parse method. parseConfig also writes the static
 * appData field, so every instance shares the value from the most recent parse that supplied it.
 */
package app.remoteconfig;

import app.assets.secure.JsonUtils;
import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RemoteConfig
{
    public boolean enabled;
    public String rawConfig;
    public final ConfigGroupList groups;
    public static String appData = "";

    public final ConfigEntryList entries;
    public final ConfigSectionList sections;

    // Prefers an enabled asset config, then the XML config, then a disabled asset config.
    public static RemoteConfig load(@NonNull Context context){
        // A missing asset or text that parseConfig rejects makes parse return null, so config can
        // be null here.
        RemoteConfig config = parse(readAssetConfig(context));
        if (config != null && config.enabled){
            return config;
        }
        // Reached when the asset config is absent, rejected or has enabled false; a parsed XML
        // config is returned whatever its own enabled flag says.
        RemoteConfig config2 = parse(readXmlConfig(context));
        if (config2 != null){
            return config2;
        }
        // Falls back to the disabled asset config, or null when neither source parsed.
        return config;
    }

    // Reads the configuration text from an XML file in the app's files directory.
    public static String readXmlConfig(@NonNull Context context){
        String result = null;
        String path = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decryptString(new byte[]{}, 3);
        // A missing file makes the FileInputStream constructor throw, which the catch below turns
        // into a null result.
        File f = new File(path);
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // Keep external entities out of the parsed document.
        try {
            // setFeature throws ParserConfigurationException when the parser does not support a
            // feature; swallowing it lets parsing go on with the other settings.
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        builderFactory.setExpandEntityReferences(false);
        Document document;
        try {
            FileInputStream is = new FileInputStream(f);
            // Malformed XML, an unreadable file or any other exception in this block leaves result
            // null rather than propagating.
            document = builderFactory.newDocumentBuilder().parse(is);
            Element root = document.getDocumentElement();
            // getElementsByTagName searches all descendants of the root, and only the first match
            // is used; item(0) is null when nothing matches.
            Element item2 = (Element)root.getElementsByTagName(StringDecoder2.decryptString(new byte[]{}, 29))
                    .item(0);
            if (item2 != null){
                // getTextContent joins the text of the element and all its descendants, so nested
                // markup is flattened into one string.
                result = item2.getTextContent();
            }
        }catch (Exception ignored){
        }
        return result;
    }

    /**
     * Returns the UTF-8 text of a bundled asset, or null when the asset is absent or reading
     * throws.
     */
    public static String readAssetConfig(@NonNull Context context){
        String content = null;
        String assetFile = ByteArrayDecoder.decode(new byte[]{}, 177);
        try {
            boolean ass = false;
            // Listing "" covers only the top level of the assets, so the file must sit at the
            // root; checking first avoids the exception open would throw for a missing name.
            String files[] = context.getAssets().list("");
            if (files != null){
                for (String file : files) {
                    if (file.equals(assetFile)){
                        ass = true;
                        break;
                    }
                }
            }
            if (ass){
                InputStream fStream = context.getAssets().open(assetFile);
                // The buffer is sized from available() and filled by a single read, so the whole
                // file is expected to be reported and delivered in one call.
                byte[] bytes = new byte[fStream.available()];
                fStream.read(bytes);
                fStream.close();
                content = new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
    /**
     * Returns null for null or empty text and for text parseConfig rejects, so callers only get
     * instances whose three lists were all given; rawConfig then holds the exact input.
     */
    public static RemoteConfig parse(String content){

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        RemoteConfig remoteConfig = new RemoteConfig();
        if (remoteConfig.parseConfig(content)){
            remoteConfig.rawConfig = content;
        }else {
            return null;
        }
        return remoteConfig;
    }

    /**
     * Returns the static value, so every instance gives the same string; it stays empty until some
     * parse supplies it.
     */
    public String getAppData(){
        return  appData;
    }

    public RemoteConfig()
    {
        groups = new ConfigGroupList();
        entries = new ConfigEntryList();
        sections = new ConfigSectionList();

        // A config whose text lacks the enabled key therefore stays disabled.
        enabled = false;
        ByteArrayDecoder.decode(new byte[]{}, 241);
    }

    public ConfigGroupList getGroups()
    {
        return groups;
    }

    public String getRawConfig(){
        return rawConfig;
    }

    /**
     * Compares group names by lowercasing both sides and returns the first matching group's own
     * lookup, even when that finds nothing, so later groups with the same name are never searched.
     * Returns null for empty arguments or an empty group list.
     */
    public ConfigOption findOption(String group, String name)
    {
        if (groups.size() > 0
                && !TextUtils.isEmpty(group) && !TextUtils.isEmpty(name))
        {
            for (int i = 0; i < groups.size(); i++)
            {
                if (groups.get(i) != null)
                {
                    String _name = ConfigGroup.getName(groups.get(i));
                    if (_name.toLowerCase().equals(group.toLowerCase()))
                    {
                        return groups.get(i).findOption(name);
                    }
                }
            }
        }

        return null;
    }

    // Succeeds only when groups, entries and sections were all present and non-empty.
    public final boolean parseConfig(String content)
    {
        JSONObject configRoot = null;
        boolean result0 = false;
        boolean result1 = false;
        boolean result2 = false;
        try {
            // Text that is not a JSON object throws here, and the method returns false. A later
            // exception, such as a key holding the wrong type, skips the remaining keys, but lists
            // already filled and flags already set stay as they are.
            configRoot = new JSONObject(content);

            if (configRoot.has(StringDecoder2.decryptString(new byte[]{}, 137)))
            {
                result0 = parseGroups(configRoot.getJSONArray(ByteArrayDecoder.decode(new byte[]{}, 70)));

            }
            if (configRoot.has(ByteArrayDecoder.decode(new byte[]{}, 46)))
            {
                result1 = parseEntries(configRoot.getJSONArray(StringDecoder2.decryptString(new byte[]{}, 207)));
            }
            if (configRoot.has(StringDecoder2.decryptString(new byte[]{}, 230)))
            {
                result2 = parseSections(configRoot.getJSONArray(ByteArrayDecoder.decode(new byte[]{}, 54)));
            }

            if (configRoot.has(ByteArrayDecoder.decode(new byte[]{}, 71)))
            {
                // Only the number 1 enables the config; 0, 2 or any other value leaves enabled
                // false.
                enabled = configRoot.getInt(ByteArrayDecoder.decode(new byte[]{}, 210)) == 1;
            }

            // The following values are read but not kept.
            if (configRoot.has(ByteArrayDecoder.decode(new byte[]{}, 184))){
                configRoot.getString(ByteArrayDecoder.decode(new byte[]{}, 29));
            }

            if (configRoot.has(StringDecoder2.decryptString(new byte[]{}, 74))){
                configRoot.getString(ByteArrayDecoder.decode(new byte[]{}, 26));
            }

            if (configRoot.has(ByteArrayDecoder.decode(new byte[]{}, 3))){
                configRoot.getString(StringDecoder2.decryptString(new byte[]{}, 54));
            }
            if (configRoot.has(ByteArrayDecoder.decode(new byte[]{}, 224))){
                // The value is a string holding further JSON, which is parsed again; optString
                // yields an empty string when the inner key is missing, and that still overwrites
                // any earlier appData.
                String data = configRoot.getString(StringDecoder2.decryptString(new byte[]{}, 158));
                if (!TextUtils.isEmpty(data)) {
                    JSONObject obj = new JSONObject(data);
                    appData = obj.optString(StringDecoder2.decryptString(new byte[]{}, 244));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // All three lists must succeed: with groups and entries present but no sections this is
        // true && true && false, so parse discards the instance.
        return result0 && result1 && result2;
    }

    public final boolean parseEntries(JSONArray entries)
    {
        // Clearing first makes a repeated parse replace the list instead of appending to it.
        this.entries.clear();
        for (int i = 0; i < entries.length(); i++)
        {
            try {
                ConfigEntry entry = new ConfigEntry();
                // An element that is not a JSON object throws; the exception is logged and only
                // that element is skipped.
                if (entry.parseEntry(entries.getJSONObject(i)))
                {
                    this.entries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Success follows the array length, not how many entries were added: an array of three
        // non-objects returns true with an empty list.
        return (entries.length() > 0);
    }

    public final boolean parseGroups(JSONArray groups)
    {
        this.groups.clear();
        for (int i = 0; i < groups.length(); i++)
        {
            try {
                ConfigGroup group = new ConfigGroup();
                if (group.parseGroup(groups.getJSONObject(i)))
                {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // As with entries, a non-empty array counts as success even if every group was rejected.
        return (groups.length() > 0);
    }

    public final boolean parseSections(JSONArray sections)
    {
        this.sections.clear();
        for (int i = 0; i < sections.length(); i++)
        {
            try {
                ConfigSection section = new ConfigSection();
                if (section.parseSection(sections.getJSONObject(i)))
                {
                    this.sections.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A non-empty array counts as success even if no section was kept.
        return (sections.length() > 0);
    }

    /**
     * Named bucket of options. parseGroup sets the name before parseOptions runs, which copies it
     * into each option as parentName.
     */
    public static class ConfigGroup
    {
        public String name;
        public final ArrayList<ConfigOption> options;

        public ConfigGroup()
        {
            options = new ArrayList<ConfigOption>();
        }

        public static String getName(ConfigGroup group) {
            return group.name;
        }

        public ArrayList<ConfigOption> getOptions()
        {
            return options;
        }

        public ConfigOption findOption(String title)
        {
            if (options.size() > 0)
            {
                for (int i = 0; i < options.size(); i++)
                {
                    ConfigOption option = options.get(i);
                    // Case-insensitive title match returning the first hit, so a duplicate title
                    // hides any later option with the same title.
                    if (ConfigOption.getTitle(option).equalsIgnoreCase(title))
                    {
                        return option;
                    }
                }
            }

            return null;
        }

        /**
         * Appends without clearing, so calling it twice on the same group duplicates its options.
         */
        public void parseOptions(JSONArray options)
        {
            for (int i = 0; i < options.length(); i++)
            {
                try {
                    ConfigOption option = new ConfigOption();
                    ConfigOption.setParentName(option, this.name);
                    if (option.parseOption(options.getJSONObject(i)))
                    {
                        this.options.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public boolean parseGroup(JSONObject group)
        {
            this.name = JsonUtils.optString(group, StringDecoder2.decryptString(new byte[]{}, 46), "");

            JsonUtils.optString(group, ByteArrayDecoder.decode(new byte[]{}, 38), "");
            JsonUtils.optString(group, StringDecoder2.decryptString(new byte[]{}, 111), "");


            // A group without this key is rejected by parseGroups. One whose options value is not
            // an array is still accepted, with an empty option list, because the exception is
            // caught before the return.
            if (group.has(ByteArrayDecoder.decode(new byte[]{}, 229)))
            {
                try {
                    JSONArray options = group.getJSONArray(ByteArrayDecoder.decode(new byte[]{}, 119));
                    parseOptions(options);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }

            return false;
        }
    }

    /**
     * Holds an entry's fields plus an attributes map that repeats each one as a string, so all
     * values can be looked up by key. Pairs from the nested extras object go into both maps after
     * the standard keys, so an extra with the same key overwrites the standard value.
     */
    public static class ConfigEntry
    {
        public String description;
        public String title;
        public String name;
        public int priority;
        public final HashMap<String, String> attributes;
        public HashMap<String, String> extras;
        public String[] tags;

        public ConfigEntry(){
            this.attributes = new HashMap<String, String>();
            this.extras = null;
            this.tags = null;
        }

        public boolean parseEntry(JSONObject entry)
        {
            this.name = JsonUtils.optString(entry, StringDecoder2.decryptString(new byte[]{}, 76), "");
            this.title = JsonUtils.optString(entry, StringDecoder2.decryptString(new byte[]{}, 193), "");
            this.description = JsonUtils.optString(entry, ByteArrayDecoder.decode(new byte[]{}, 219), "");
            // Priority defaults to 100 when the key is absent.
            this.priority = JsonUtils.optInt(entry, StringDecoder2.decryptString(new byte[]{}, 29), 100);
            String tagsStr = JsonUtils.optString(entry, ByteArrayDecoder.decode(new byte[]{}, 160), "");
            if (!TextUtils.isEmpty(tagsStr)){
                // String.split treats the separator as a regular expression and drops trailing
                // empty strings.
                tags = tagsStr.split(StringDecoder2.decryptString(new byte[]{}, 18));
            }

            attributes.put(StringDecoder2.decryptString(new byte[]{}, 16), name);
            attributes.put(StringDecoder2.decryptString(new byte[]{}, 133), title);
            attributes.put(StringDecoder2.decryptString(new byte[]{}, 113), description);
            attributes.put(ByteArrayDecoder.decode(new byte[]{}, 82), priority + "");
            String tagsContect = "";
            if (tags != null){
                // Join the tags with a separator, dropping the trailing one.
                for (String tag : tags) {
                    tagsContect = tagsContect + tag;
                    tagsContect = tagsContect + ByteArrayDecoder.decode(new byte[]{}, 216);
                }
                // Cutting one character removes a one-character separator: for tags a and b joined
                // with a comma, "a,b," becomes "a,b".
                tagsContect = tagsContect.substring(0, tagsContect.length() - 1);
                attributes.put(StringDecoder2.decryptString(new byte[]{}, 3), tagsContect);
            }
            if (entry.has(StringDecoder2.decryptString(new byte[]{}, 13))){
                // extras is created only when the key exists, so it stays null for other entries;
                // a value that is not an object leaves it empty.
                extras = new HashMap<String, String>();
                try {
                    JSONObject o1 = entry.getJSONObject(StringDecoder2.decryptString(new byte[]{}, 158));
                    JSONArray names = o1.names();
                    if (names != null){
                        for (int i = 0; i < names.length(); i++) {
                            // An exception part way through keeps the pairs already added to both
                            // maps.
                            extras.put(names.getString(i), o1.getString(names.getString(i)));
                            attributes.put(names.getString(i), o1.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always true, so parseEntries keeps every element that is a JSON object.
            return true;
        }
    }
    public static class ConfigOption
    {
        public String detail;
        public String summary;
        public String title;
        public int weight;
        public String url;
        public String parentName;

        public ConfigOption()
        {
        }

        public String getParentName()
        {
            return parentName;
        }

        /**
         * Static setter that also returns the name it stored.
         */
        public static String setParentName(ConfigOption distributeConfigOption, String parentName) {
            distributeConfigOption.parentName = parentName;
            return parentName;
        }

        public int getWeight()
        {
            return weight;
        }
        public String getUrl()
        {
            return url;
        }
        public String getSummary()
        {
            return summary;
        }

        public static String getTitle(ConfigOption configOption)
        {
            return configOption.title;
        }

        public String getTitle()
        {
            return title;
        }

        public String getDetail()
        {
            return detail;
        }

        /**
         * Every field has a default, an empty string or -1 for weight, and the method always
         * returns true, so each object element of an options array becomes an option.
         */
        public boolean parseOption(JSONObject option)
        {
            this.title = JsonUtils.optString(option, StringDecoder2.decryptString(new byte[]{}, 219), "");
            this.summary = JsonUtils.optString(option, ByteArrayDecoder.decode(new byte[]{}, 63), "");
            JsonUtils.optString(option, ByteArrayDecoder.decode(new byte[]{}, 152), "");
            this.detail = JsonUtils.optString(option, ByteArrayDecoder.decode(new byte[]{}, 111), "");
            JsonUtils.optInt(option, StringDecoder2.decryptString(new byte[]{}, 161), -1);
            this.weight = JsonUtils.optInt(option, ByteArrayDecoder.decode(new byte[]{}, 72), -1);
            this.url = JsonUtils.optString(option, StringDecoder2.decryptString(new byte[]{}, 96), "");
            return true;
        }
    }
    public static class ConfigSection
    {
        public final ArrayList<Integer> ids;
        public final ArrayList<String> keys;

        public ConfigSection()
        {
            ids = new ArrayList<Integer>();
            keys = new ArrayList<String>();
        }

        public boolean parseSection(JSONObject section)
        {
            JsonUtils.optString(section, ByteArrayDecoder.decode(new byte[]{}, 133), "");
            try {
                byte[] bytes = new byte[]{2, 107, 15, 124};
                // If the keys array is missing or not an array, the catch skips the ids too, and
                // the section is still accepted with both lists empty.
                JSONArray keys = section.getJSONArray(ByteArrayDecoder.decode(bytes, 113));
                for (int i = 0; i < keys.length(); i++)
                {
                    this.keys.add(keys.getString(i));
                }

                if (section.has(ByteArrayDecoder.decode(new byte[]{}, 148)))
                {
                    JSONArray ids = section.getJSONArray(StringDecoder2.decryptString(new byte[]{}, 209));
                    for (int i = 0; i < ids.length(); i++)
                    {
                        // A non-numeric element makes getInt throw, ending the loop; ids read
                        // before it are kept.
                        this.ids.add(ids.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Being a non-static inner class, it can only be created through an enclosing RemoteConfig, as
     * the constructor does.
     */
    public class ConfigEntryList extends ArrayList<ConfigEntry>{

    }
    public static class ConfigSectionList extends ArrayList<ConfigSection>{

    }
    public static class ConfigGroupList extends ArrayList<ConfigGroup>{

    }
}
