/*
 * Checks that the host app's manifest and resources agree with a reference description read from
 * an asset, collecting every mismatch as a message and failing once at the end. doTask buffers the
 * asset bytes and hands them to ReceiverXmlParser, which returns a ManifestData of required,
 * conflicting and forbidden entries. ManifestParser then supplies the app's own AppConfig, and the
 * check methods compare the two in turn. Each check appends to the shared errors list rather than
 * stopping, so one run reports every problem together, and doTask's finally block always ends with
 * throwIfErrors.
 */
package com.vivo.unionsdk.manifest;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.unionsdk.AppConfig;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a SafetyTask with doTask as its entry point; errors belongs to the instance and is never
 * cleared, so running the same instance twice would carry the first run's messages into the
 * second.
 */
public class ManifestChecker extends SafetyTask {
    public ManifestChecker(Context context) {
        // Keeps the application context, not the caller's, so the task holds no Activity; assets,
        // resources and the package name below all come from it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void doTask() {
        InputStream inputStream = null;
        // The outer try/finally closes the stream and reports errors on every exit, including each
        // early return below.
        try {
            try {
                inputStream = context.getAssets()
                        .open(StringDecoder.decryptString(new byte[]{}, 86));
            } catch (IOException e) {
                // An open failure is only logged here; the null check that follows is what turns
                // it into a recorded error.
                LOG.e(StringDecoder2.decryptString(new byte[]{}, 169),
                        StringDecoder2.decryptString(new byte[]{}, 126),
                        e);
            }
            if (inputStream == null) {
                errors.add(StringDecoder.decryptString(new byte[]{}, 194));
                return;
            }
            byte[] bytes = null;
            try {
                // The whole asset is buffered in memory so the parser gets its own
                // ByteArrayInputStream, independent of the asset stream closed in finally.
                bytes = readStream(inputStream);
            } catch (IOException e) {
                LOG.e(StringDecoder2.decryptString(new byte[]{}, 250),
                        StringDecoder2.decryptString(new byte[]{}, 241),
                        e);
            }
            // This exit only logs and adds nothing to errors, so throwIfErrors will throw only if
            // messages were already recorded.
            if (bytes == null) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 108),
                        StringDecoder.decryptString(new byte[]{}, 173));
                return;
            }
            ManifestData manifestData =
                    ReceiverXmlParser.parse(context, new ByteArrayInputStream(bytes));
            if (manifestData == null) {
                errors.add(StringDecoder2.decryptString(new byte[]{}, 100));
                return;
            }
            // The app's side of the comparison comes from ManifestParser, not from the asset, so a
            // parse failure here is reported separately from one at the reference step.
            AppConfig appConfig = ManifestParser.parseManifest(context);
            if (appConfig == null) {
                errors.add(StringDecoder.decryptString(new byte[]{}, 108));
                return;
            }
            // The checks do not depend on one another and all append to errors, so their order
            // only decides the order of messages in the final report; checkOutwardConfig uses
            // neither parsed input and checkResourceNames needs only ManifestData.
            checkIntentFilters(manifestData, appConfig);
            checkConflictingNames(manifestData, appConfig);
            checkConflictingEntries(manifestData, appConfig);
            checkMissingEntries(manifestData, appConfig);
            checkMetaData(manifestData, appConfig);
            checkOutwardConfig();
            checkResourceNames(manifestData);
        } finally {
            FileUtils.closeQuietly(inputStream);
            throwIfErrors();
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1; for a 10000-byte asset that is
     * reads of 4096, 4096 and 1808 bytes and then -1. The stream is not closed here; doTask closes
     * it.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int length = inputStream.read(buffer);
            if (length == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, length);
        }
    }

    /**
     * An empty reference list ends the check at once. If the app has no meta-data Bundle, every
     * reference entry is reported. Otherwise an entry is reported as missing when the app's value
     * is empty or absent, and as differing when the reference gives a non-empty value that the
     * app's value does not equal. An entry with an empty reference value only needs to be present.
     */
    private void checkMetaData(final ManifestData data, AppConfig config) {
        ArrayList<MetaDataEntry> receiverMetaData = data.getMetaData();
        Bundle appMetaData = config.getMetaData();
        if (receiverMetaData.isEmpty()) {
            return;
        }
        if (appMetaData == null) {
            for (MetaDataEntry metaData : receiverMetaData) {
                errors.add(StringDecoder2.decryptString(new byte[]{}, 214) +
                        metaData.getName());
            }
            return;
        }
        for (MetaDataEntry metaData : receiverMetaData) {
            String name = metaData.getName();
            String value = metaData.getValue();
            // Bundle.getString returns null both for an absent key and for a value that is not a
            // String, so a meta-data value the platform stored as a number counts as missing here.
            String checkValue = appMetaData.getString(name);
            if (TextUtils.isEmpty(checkValue)) {
                errors.add(StringDecoder2.decryptString(new byte[]{}, 125) +
                        name);
            } else if (!TextUtils.isEmpty(value) && !value.equals(checkValue)) {
                errors.add(StringDecoder.decryptString(new byte[]{}, 5) +
                        name);
            }
        }
    }

    /**
     * Each required component must appear by name in the app's union receivers; only the name
     * lookup is checked, not any attribute of the entry found.
     */
    private void checkMissingEntries(final ManifestData data, AppConfig config) {
        Map<String, ComponentEntry> unionReceivers = config.getUnionReceivers();
        ArrayList<ComponentEntry> receiverComponents = data.getRequiredComponents();
        String name;
        ComponentEntry component;
        for (ComponentEntry entry : receiverComponents) {
            name = entry.getName();
            component = unionReceivers.get(name);
            if (component == null) {
                errors.add(StringDecoder.decryptString(new byte[]{}, 250) +
                        name);
            }
        }
    }

    /**
     * The reverse of a required check: any reference activity whose name is found among the app's
     * union activities is reported.
     */
    private void checkConflictingEntries(final ManifestData data, AppConfig config) {
        Map<String, ActivityComponent> unionActivities = config.getUnionActivities();
        ArrayList<ActivityComponent> conflictingActivities = data.getConflictingActivities();
        String Name;
        ActivityComponent component;
        for (ActivityComponent activity : conflictingActivities) {
            Name = activity.getName();
            component = unionActivities.get(Name);
            if (component != null) {
                errors.add(StringDecoder.decryptString(new byte[]{}, 21) +
                        Name);
            }
        }
    }

    /**
     * Same rule as checkConflictingEntries, applied to components: finding the name in the app's
     * union components map is the error.
     */
    private void checkConflictingNames(final ManifestData data, AppConfig config) {
        Map<String, ComponentEntry> unionComponents = config.getUnionComponents();
        ArrayList<ComponentEntry> receiverComponents = data.getConflictingComponents();
        String name;
        ComponentEntry component;
        for (ComponentEntry entry : receiverComponents) {
            name = entry.getName();
            component = unionComponents.get(name);
            if (component != null) {
                errors.add(StringDecoder2.decryptString(new byte[]{}, 11) +
                        name);
            }
        }
    }

    /**
     * Required activities must exist, have the same theme and have equivalent intent filters,
     * while forbidden activities must be absent from the app's activity map.
     */
    private void checkIntentFilters(final ManifestData data, AppConfig config) {
        ArrayList<ActivityComponent> requiredActivities = data.getRequiredActivities();
        ArrayList<ActivityComponent> forbiddenActivities = data.getForbiddenActivities();
        Map<String, ActivityComponent> activities = config.getActivities();
        String activityName;
        ActivityComponent component;
        for (ActivityComponent activity : requiredActivities) {
            activityName = activity.getName();
            component = activities.get(activityName);
            // The conditions are tried in order and the first failure wins, so this loop gives
            // each required activity at most one message, and filters are compared only when the
            // activity exists with a matching theme.
            if (component == null) {
                errors.add(StringDecoder2.decryptString(new byte[]{}, 169) +
                        activityName);
            } else if (activity.getTheme() != component.getTheme()) {
                errors.add(StringDecoder2.decryptString(new byte[]{}, 101) +
                        activityName);
            } else {
                compareFilterLists(activity.getIntentFilters(), component.getIntentFilters(), activityName);
            }
        }
        // Only presence matters for forbidden activities; their themes and filters are not looked
        // at.
        for (ActivityComponent activity : forbiddenActivities) {
            activityName = activity.getName();
            component = activities.get(activityName);
            if (component != null) {
                errors.add(StringDecoder.decryptString(new byte[]{}, 225) +
                        activityName);
            }
        }
    }

    private void checkOutwardConfig() {
        // The whole check is skipped unless MiitHelper.isOutward() is true.
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            try {
                inputStream = context.getAssets()
                        .open(StringDecoder.decryptString(new byte[]{}, 43));
                if (inputStream == null) {
                    errors.add(StringDecoder.decryptString(new byte[]{}, 50));
                    return;
                }
                // Lines are joined with no separator, and the joined text is what the JSON parser
                // receives.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                while (true) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                String data = sb.toString();
                JSONObject json = new JSONObject(data);
                // Three nested JSON levels; each must be present and the innermost value valid.
                String firstValue = JsonParser.getString(json,StringDecoder.decryptString(new byte[]{}, 210));
                if (TextUtils.isEmpty(firstValue)) {
                    errors.add(StringDecoder2.decryptString(new byte[]{}, 30));
                    return;
                }
                JSONObject firstObject = new JSONObject(firstValue);
                String secondValue = JsonParser.getString(firstObject,StringDecoder2.decryptString(new byte[]{}, 51));
                if (TextUtils.isEmpty(secondValue)) {
                    errors.add(StringDecoder2.decryptString(new byte[]{}, 30));
                    return;
                }
                JSONObject secondObject = new JSONObject(secondValue);
                String thirdValue = JsonParser.getString(secondObject,StringDecoder.decryptString(new byte[]{}, 126));
                // The check passes only when the innermost value is non-empty and differs from one
                // decoded constant. An empty value or that constant falls through to the error
                // below, so every failure path in this block records the same message.
                if (!TextUtils.isEmpty(thirdValue) && !thirdValue.equals(StringDecoder2.decryptString(new byte[]{}, 219))) {
                    return;
                }
                errors.add(StringDecoder2.decryptString(new byte[]{}, 30));
            } catch (IOException e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 135),
                        StringDecoder.decryptString(new byte[]{}, 71),
                        e);
                if (inputStream == null) {
                    errors.add(StringDecoder2.decryptString(new byte[]{}, 51));
                }
            } catch (JSONException e) {
                // A JSONException is only logged, so unparsable content at any level adds no
                // error.
                LOG.e(StringDecoder.decryptString(new byte[]{}, 44),
                        StringDecoder2.decryptString(new byte[]{}, 177),
                        e);
            }
        } finally {
            // Closed here in its own try so a close failure cannot replace the outcome of the
            // check.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Two filter lists are equivalent when every filter on each side matches something on the
     * other side. Both working lists start as full copies; a config filter is dropped once any
     * manifest filter matches it, and a manifest filter once it matches at least one config
     * filter. Any leftover gives one message for the activity. Example: manifest [A, B] and config
     * [A2], where A matches A2, leaves removeManifest as [B], so an error is recorded. Two empty
     * lists give no error.
     */
    private void compareFilterLists(ArrayList<IntentFilter> manifestFilers,
                                    ArrayList<IntentFilter> configFilters, String str) {
        IntentFilter configFilter;
        IntentFilter manifestFilter;
        ArrayList<IntentFilter> removeConfig = new ArrayList<>();
        ArrayList<IntentFilter> removeManifest = new ArrayList<>();
        int manifestCount = manifestFilers.size();
        int configCount = configFilters.size();
        // If exactly one side is empty, every filter on the other side is left over.
        if (manifestCount == 0) {
            removeConfig.addAll(configFilters);
        } else if (configCount == 0) {
            removeManifest.addAll(manifestFilers);
        } else {
            removeManifest.addAll(manifestFilers);
            removeConfig.addAll(configFilters);
            for (int i = 0; i < manifestCount; i++) {
                manifestFilter = manifestFilers.get(i);
                boolean matched = false;
                for (int j = 0; j < configCount; j++) {
                    configFilter = configFilters.get(j);
                    if (filtersMatch(manifestFilter, configFilter)) {
                        matched = true;
                        // IntentFilter does not override equals, so this removes the same instance
                        // taken from configFilters. Removing one already dropped does nothing, so
                        // a config filter matched twice is harmless.
                        removeConfig.remove(configFilter);
                    }
                }
                if (matched) {
                    removeManifest.remove(manifestFilter);
                }
            }
        }
        if (removeConfig.size() > 0 || removeManifest.size() > 0) {
            errors.add(StringDecoder2.decryptString(new byte[]{}, 102) + str);
        }
    }

    private boolean filtersMatch(IntentFilter manifestFilter, IntentFilter configFilter) {
        // All five parts must match, and && stops at the first part that differs.
        return filterPartMatches(manifestFilter, configFilter, 0)
                && filterPartMatches(manifestFilter, configFilter, 1)
                && filterPartMatches(manifestFilter, configFilter, 2)
                && filterPartMatches(manifestFilter, configFilter, 3)
                && filterPartMatches(manifestFilter, configFilter, 4);
    }

    // checkType: 0 actions, 1 categories, 2 data schemes, 3 data authorities (host), 4 data paths
    private boolean filterPartMatches(IntentFilter manifestFilter,
                                      IntentFilter configFilter, int checkType) {
        // The part counts must be equal, then every manifest item must equal some config item, so
        // order is ignored: categories [DEFAULT, BROWSABLE] match [BROWSABLE, DEFAULT].
        // Authorities are compared by host only and paths by their path string, so ports and path
        // pattern types play no part.
        int manifestCount = 0;
        int configCount = 0;
        String manifestAction;
        String configAction;
        if (checkType == 0) {
            manifestCount = manifestFilter.countActions();
            configCount = configFilter.countActions();
        } else if (checkType == 1) {
            manifestCount = manifestFilter.countCategories();
            configCount = configFilter.countCategories();
        } else if (checkType == 2) {
            manifestCount = manifestFilter.countDataSchemes();
            configCount = configFilter.countDataSchemes();
        } else if (checkType == 3) {
            manifestCount = manifestFilter.countDataAuthorities();
            configCount = configFilter.countDataAuthorities();
        } else if (checkType == 4) {
            manifestCount = manifestFilter.countDataPaths();
            configCount = configFilter.countDataPaths();
        }
        if (manifestCount != configCount) {
            return false;
        }
        for (int i = 0; i < manifestCount; i++) {
            boolean manifestMatchItem = false;
            for (int j = 0; j < configCount; j++) {
                if (checkType == 0) {
                    manifestAction = manifestFilter.getAction(i);
                    configAction = configFilter.getAction(j);
                } else if (checkType == 1) {
                    manifestAction = manifestFilter.getCategory(i);
                    configAction = configFilter.getCategory(j);
                } else if (checkType == 2) {
                    manifestAction = manifestFilter.getDataScheme(i);
                    configAction = configFilter.getDataScheme(j);
                } else if (checkType == 3) {
                    manifestAction = manifestFilter.getDataAuthority(i).getHost();
                    configAction = configFilter.getDataAuthority(j).getHost();
                } else if (checkType == 4) {
                    manifestAction = manifestFilter.getDataPath(i).getPath();
                    configAction = configFilter.getDataPath(j).getPath();
                } else {
                    manifestAction = null;
                    configAction = null;
                }
                // equals is called on the manifest-side value, and the loop keeps scanning after a
                // hit, so the result is the same whichever config item matched.
                if (manifestAction.equals(configAction)) {
                    manifestMatchItem = true;
                }
            }
            if (!manifestMatchItem) {
                return false;
            }
        }
        return true;
    }

    private void throwIfErrors() {
        // Each message is followed by a separator, and a fallback text replaces the list when it
        // is empty; the summary is logged at info level on every run.
        StringBuilder errBuilder = new StringBuilder();
        for (String str : errors) {
            errBuilder.append(str + StringDecoder2.decryptString(new byte[]{}, 120));
        }
        String errStr = errBuilder.toString();
        if (TextUtils.isEmpty(errStr)) {
            errBuilder.append(StringDecoder.decryptString(new byte[]{}, 119));
        }
        String msg = StringDecoder.decryptString(new byte[]{}, 5) + errBuilder.toString() + StringDecoder2.decryptString(new byte[]{}, 228);
        LOG.i(StringDecoder2.decryptString(new byte[]{}, 242), msg);
        // The exception is thrown only when errors holds messages. Because doTask calls this from
        // finally, an exception thrown here replaces any exception already leaving doTask's try
        // block.
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decryptString(new byte[]{}, 201) +
                    errBuilder.toString() + StringDecoder.decryptString(new byte[]{}, 14));
        }
    }

    /**
     * Reserved names must not already exist in the app. getIdentifier returns 0 when no resource
     * has that name under the given type in this package, so any positive id means the name is
     * taken. Each of the three lists is looked up under its own resource type.
     */
    private void checkResourceNames(final ManifestData data) {
        ArrayList<String> primaryResources = data.getPrimaryReservedResources();
        ArrayList<String> secondaryResources = data.getSecondaryReservedResources();
        ArrayList<String> tertiaryResources = data.getTertiaryReservedResources();
        int identifier;
        for (String name : primaryResources) {
            identifier = context.getResources().getIdentifier(name, StringDecoder2.decryptString(new byte[]{}, 125),
                    context.getPackageName());
            if (identifier > 0) {
                errors.add(StringDecoder.decryptString(new byte[]{}, 51) + name);
            }
        }
        for (String name : secondaryResources) {
            identifier = context.getResources().getIdentifier(name, StringDecoder.decryptString(new byte[]{}, 233),
                    context.getPackageName());
            if (identifier > 0) {
                errors.add(StringDecoder2.decryptString(new byte[]{}, 105) + name);
            }
        }
        for (String name : tertiaryResources) {
            identifier = context.getResources().getIdentifier(name, StringDecoder2.decryptString(new byte[]{}, 184),
                    context.getPackageName());
            if (identifier > 0) {
                errors.add(StringDecoder.decryptString(new byte[]{}, 36) + name);
            }
        }
    }

    /**
     * Collects the messages of every check in the order they were found; throwIfErrors reads it at
     * the end of doTask.
     */
    private ArrayList<String> errors = new ArrayList<>();
    /**
     * Application context set in the constructor and used for assets, resources and the package
     * name.
     */
    private Context context;
}
