// Stand-in for the vendor union SDK's manifest requirements com.vivo.unionsdk.manifest.ManifestData (not in the sources):
// what the SDK's asset says the app's manifest must and must not hold, as ReceiverXmlParser reads it.
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

public class ManifestData {
    private final ArrayList<ActivityComponent> requiredActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> conflictingActivities = new ArrayList<>();
    private final ArrayList<ComponentEntry> conflictingComponents = new ArrayList<>();
    private final ArrayList<ComponentEntry> requiredComponents = new ArrayList<>();
    private final ArrayList<MetaDataEntry> metaData = new ArrayList<>();
    private final ArrayList<String> primaryReservedResources = new ArrayList<>();
    private final ArrayList<String> secondaryReservedResources = new ArrayList<>();
    private final ArrayList<String> tertiaryReservedResources = new ArrayList<>();

    public void addResolvedActivity(ActivityComponent activity) {
        requiredActivities.add(activity);
    }

    public void addUnresolvedActivity(ActivityComponent activity) {
        forbiddenActivities.add(activity);
    }

    public void addActivity(ActivityComponent activity) {
        conflictingActivities.add(activity);
    }

    public void addComponent(ComponentEntry component) {
        conflictingComponents.add(component);
    }

    public void addService(ComponentEntry service) {
        requiredComponents.add(service);
    }

    public void addMetaData(MetaDataEntry entry) {
        metaData.add(entry);
    }

    public void addPermission(String name) {
        primaryReservedResources.add(name);
    }

    public void addUsesPermission(String name) {
        secondaryReservedResources.add(name);
    }

    public void addPackage(String name) {
        tertiaryReservedResources.add(name);
    }

    public ArrayList<ActivityComponent> getRequiredActivities() {
        return requiredActivities;
    }

    public ArrayList<ActivityComponent> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ActivityComponent> getConflictingActivities() {
        return conflictingActivities;
    }

    public ArrayList<ComponentEntry> getConflictingComponents() {
        return conflictingComponents;
    }

    public ArrayList<ComponentEntry> getRequiredComponents() {
        return requiredComponents;
    }

    public ArrayList<MetaDataEntry> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getPrimaryReservedResources() {
        return primaryReservedResources;
    }

    public ArrayList<String> getSecondaryReservedResources() {
        return secondaryReservedResources;
    }

    public ArrayList<String> getTertiaryReservedResources() {
        return tertiaryReservedResources;
    }
}
