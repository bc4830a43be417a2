/*
 * Maps small integer ids to storage keys and saves values through MmkvStore. Byte arrays are
 * stored as Base642 text under ids 19 to 22, 24 and 25, and ints under ids 12 and 23. Each method
 * decodes its key from a constant byte array and seed inside its own switch or if. Changing one
 * branch therefore does not affect the matching branch in the other method for the same id. Ids
 * outside the handled set are ignored on write and give an empty or zero result on read.
 */
package app.prefs.bridge;

import codec.strings.StringDecoder2;
import codec.strings.StringDecoder;

import android.content.Context;

import app.assets.secure.MmkvStore;

import app.assets.secure.Base642;

public final class PrefsBridge
{
    /**
     * Uses nothing from the context; all storage here goes through MmkvStore's static methods.
     */
    public static void init(Context context)
    {
    }

    /**
     * Picks the key for id i. The default branch returns before anything is written, so unknown
     * ids are silently dropped.
     */
    public static void saveString(int i, byte[] bytes)
    {
        String key;
        switch (i)
        {
            case 20:
                key = StringDecoder.decryptString(new byte[]
                                {
                                },
                        2);
                break;
            case 22:
                key = StringDecoder2.decryptString(new byte[]
                                {
                                },
                        82);
                break;
            case 25:
                key = StringDecoder2.decryptString(new byte[]
                                {
                                },
                        49);
                break;
            case 19:
                key = StringDecoder.decryptString(new byte[]
                                {
                                },
                        205);
                break;
            case 24:
                key = StringDecoder2.decryptString(new byte[]
                                {
                                },
                        127);
                break;
            case 21:
                key = StringDecoder.decryptString(new byte[]
                                {
                                },
                        242);
                break;
            default:
                return;
        }
        // The bytes are stored as text via Base642.encode, so readers must pass the stored string
        // through Base642.decode, as loadBytes does.
        MmkvStore.putString(key, Base642.encode(bytes));
    }

    /**
     * Reads the string under the key for id i, or an empty string when the key is absent, and
     * hands it to Base642.decode. Ids without a case return a zero-length array without touching
     * storage.
     */
    public static byte[] loadBytes(int i)
    {
        String key;
        switch (i)
        {
            case 19:
                key = StringDecoder2.decryptString(new byte[]
                                {
                                },
                        169);
                break;
            case 25:
                key = StringDecoder.decryptString(new byte[]
                                {
                                },
                        19);
                break;
            case 21:
                key = StringDecoder.decryptString(new byte[]
                                {
                                },
                        34);
                break;
            case 20:
                key = StringDecoder2.decryptString(new byte[]
                                {
                                },
                        178);
                break;
            case 22:
                key = StringDecoder.decryptString(new byte[]
                                {
                                },
                        110);
                break;
            case 24:
                key = StringDecoder2.decryptString(new byte[]
                                {
                                },
                        39);
                break;
            default:
                return "".getBytes();
        }
        String data = MmkvStore.getString(key, "");
        return Base642.decode(data);
    }

    /**
     * Only ids 23 and 12 have keys; any other id returns before writing.
     */
    public static void saveInt(int i, int i2)
    {
        String str;
        if (i == 23)
        {
            str = StringDecoder.decryptString(new byte[]
                            {
                            },
                    131);
        }
        else
        {
            if (i != 12)
            {
                return;
            }
            else str = StringDecoder2.decryptString(new byte[]
                            {
                            },
                    101);
        }

        MmkvStore.putInt(str, i2);
    }

    /**
     * Returns the stored int for ids 23 and 12, or 0 when the key is absent. Other ids also give
     * 0, as does any exception from key decoding or the read; the exception is printed, not
     * rethrown.
     */
    public static int loadInt(int i)
    {
        String string;
        int i2 = 0;
        try
        {
            if (i == 23)
            {
                string = StringDecoder.decryptString(new byte[]
                                {
                                },
                        147);
            }
            else
            {
                if (i != 12)
                {
                    return i2;
                }
                else string = StringDecoder.decryptString(new byte[]
                                {
                                },
                        108);
            }
            return MmkvStore.getInt(string, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return i2;
        }
    }
}
