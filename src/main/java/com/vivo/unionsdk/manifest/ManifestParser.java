/*
 * Builds an AppConfig from the app's own APK. It constructs a parser class loaded by name, parses
 * the file at sourceDir, and reads named fields of the parsed result. Two activity lists, a
 * service list, a list of names and a meta-data bundle are copied in. The first activity list and
 * the names go to addComponent, and the second activity list and the services go to
 * addSecondaryComponent. A missing ApplicationInfo or any failure while parsing gives a null
 * result instead of a partial config.
 */
package com.vivo.unionsdk.manifest;

import protect.codec.strings.runtime.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class ManifestParser {
    public static com.vivo.unionsdk.AppConfig parseManifest(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            // A NameNotFoundException leaves applicationInfo null, which returns null just below.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            com.vivo.unionsdk.AppConfig appConfig = new com.vivo.unionsdk.AppConfig();
            // The app's own APK is parsed reflectively; before API 21 the parser takes different arguments.
            boolean legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            // On the newer path, null types and arguments make createInstance call the no-argument
            // constructor.
            Object obj = createInstance(StringDecoder2.decryptString(new byte[0], 17), legacy ? new Class[]{String.class} : null, legacy ? new Object[]{applicationInfo.sourceDir} : null);
            // The legacy parse method takes the file, path, display metrics and flags, while the
            // newer one takes only the file and flags. Both calls below pass 0 as flags.
            Method findDeclaredMethod = findDeclaredMethod(obj, legacy ? StringDecoder2.decryptString(new byte[0], 78) : StringDecoder.decryptString(new byte[0], 103), legacy ? new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE} : new Class[]{File.class, Integer.TYPE});
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            Object invoke = legacy
                    ? findDeclaredMethod.invoke(obj, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, 0)
                    : findDeclaredMethod.invoke(obj, new File(applicationInfo.sourceDir), 0);
            // The Boolean chooses the target set: FALSE adds to the primary components and TRUE
            // adds to the secondary ones.
            addActivities(appConfig, findDeclaredField(invoke, StringDecoder2.decryptString(new byte[0], 95)).get(invoke), Boolean.FALSE);
            addActivities(appConfig, findDeclaredField(invoke, StringDecoder2.decryptString(new byte[0], 229)).get(invoke), Boolean.TRUE);
            addServices(appConfig, findDeclaredField(invoke, StringDecoder2.decryptString(new byte[0], 28)).get(invoke));
            // This is an unchecked cast, and each element is wrapped as a ComponentEntry name.
            addComponentNames(appConfig, (ArrayList) findDeclaredField(invoke, StringDecoder.decryptString(new byte[0], 127)).get(invoke));
            addMetaData(appConfig, (Bundle) findDeclaredField(invoke, StringDecoder2.decryptString(new byte[0], 203)).get(invoke));
            return appConfig;
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[0], 124), StringDecoder.decryptString(new byte[0], 91), e);
            return null;
        }
    }

    /**
     * getField finds only public fields, including inherited ones. NoSuchFieldException propagates
     * to the caller.
     */
    private static Field findPublicField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

    private static void addActivities(com.vivo.unionsdk.AppConfig appConfig, Object obj, Boolean bool) throws IllegalAccessException, NoSuchFieldException {
        if (obj == null) {
            return;
        }
        // Each element is a parsed activity object. One declared field supplies the ActivityInfo
        // name and theme, and a public list field supplies the intent filters.
        Iterator it = ((ArrayList) obj).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(next, StringDecoder2.decryptString(new byte[0], 196)).get(next);
            ActivityComponent activityComponent = new ActivityComponent(activityInfo.name);
            activityComponent.setTheme(activityInfo.theme);
            ArrayList arrayList = (ArrayList) findPublicField(next, StringDecoder.decryptString(new byte[0], 127)).get(next);
            // A null filter list leaves the activity with no filters.
            if (arrayList != null) {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    activityComponent.addIntentFilter((IntentFilter) it2.next());
                }
            }
            if (bool.booleanValue()) {
                appConfig.addSecondaryComponent(activityComponent);
            } else {
                appConfig.addComponent(activityComponent);
            }
        }
    }

    private static void addServices(com.vivo.unionsdk.AppConfig appConfig, Object obj) throws IllegalAccessException, NoSuchFieldException {
        if (obj == null) {
            return;
        }
        // Each service becomes a plain ComponentEntry in the secondary set, carrying only its
        // ServiceInfo name.
        Iterator it = ((ArrayList) obj).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            appConfig.addSecondaryComponent(new ComponentEntry(((ServiceInfo) findDeclaredField(next, StringDecoder.decryptString(new byte[0], 91)).get(next)).name));
        }
    }

    private static void addComponentNames(com.vivo.unionsdk.AppConfig appConfig, ArrayList<String> arrayList) {
        if (arrayList == null) {
            return;
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            appConfig.addComponent(new ComponentEntry(it.next()));
        }
    }

    private static void addMetaData(com.vivo.unionsdk.AppConfig appConfig, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        appConfig.addMetaData(bundle);
    }

    private static Object createInstance(String className, Class<?>[] paramTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(className);
        // Null paramTypes or args fall back to the no-argument constructor, which is called with
        // an empty argument array.
        Constructor<?> declaredConstructor = paramTypes != null ? cls.getDeclaredConstructor(paramTypes) : cls.getDeclaredConstructor(new Class[0]);
        return args != null ? declaredConstructor.newInstance(args) : declaredConstructor.newInstance(new Object[0]);
    }

    private static Method findDeclaredMethod(Object obj, String str, Class<?>... paramTypes) throws NoSuchMethodException {
        // getDeclaredMethod searches only the object's own class. setAccessible lets non-public
        // parse methods be invoked.
        Method declaredMethod = obj.getClass().getDeclaredMethod(str, paramTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        // Making the field accessible lets private fields of the parsed objects be read.
        declaredField.setAccessible(true);
        return declaredField;
    }
}
