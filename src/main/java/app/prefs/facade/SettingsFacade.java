/*
 * Wraps a ConfigStore, obtained with the SdkLauncher context, behind a shared instance and
 * forwards lookups and a permission check to it. Every accessor falls back to an empty string, or
 * to false for isGranted, when no store is held.
 */
package app.prefs.facade;

import app.analytics.SdkLauncher;
import app.assets.secure.ConfigStore;
import app.singleton.Singleton;

import android.content.Context;

public class SettingsFacade extends Singleton
{

    public ConfigStore settings = null;

    public SettingsFacade()
    {
        settings = ConfigStore.getInstance(SdkLauncher.getInstance().getContext());
    }

    /**
     * The instance comes from the base class, keyed by SettingsFacade.class, and is cast back.
     */
    public static SettingsFacade shared()
    {

        return (SettingsFacade) getInstance(SettingsFacade.class);

    }


    public String getString(String str, String str2)
    {
        if (settings == null)
        {
            return "";
        }
        String r = settings.getString(str, str2);
        return r;
    }

    /**
     * Returns the store's string result for a lookup with a boolean default, not a boolean.
     */
    public String getBoolean(String str, boolean z)
    {
        if (settings == null)
        {
            return "";
        }
        String r = settings.getValue(str, z);
        return r;
    }

    public String getValue(String str)
    {
        if (settings == null)
        {
            return "";
        }
        String r = settings.getValue(str);
        return r;
    }

    public boolean isGranted(Context context, String str)
    {
        if (settings == null)
        {
            return false;
        }
        return settings.isGranted(context, str);
    }

}
