/*
 * Chooses one id reader from the lowercased device manufacturer and reads the id through it with a
 * 150 ms limit. If the context is null or no manufacturer key matches, no reader is held and getId
 * returns "". A second, static part reads a sticky broadcast through the shared application
 * context in AppContextHolder. It copies five integer extras from that broadcast into a map.
 */
package com.vivo.mobilead.antifraud.deviceid;

import codec.strings.StringDecoder;
import codec.strings.StringDecryptor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdManager {

     private Context context;
     private BaseIdReader provider;


     /**
      * Wait limit in milliseconds that getId passes to the chosen reader's getIdWithTimeout.
      */
     private static final long TIMEOUT_MS = 150L;

     // Picks the id reader that matches the device manufacturer.
     public DeviceIdManager(Context context) {
          this.context = context;
          BaseIdReader reader;
          if (context != null) {
               // Lowercasing lets keys match however Build.MANUFACTURER is cased. The contains
               // test matches any manufacturer string that includes a key, not only an exact name.
               String manufacturer = Build.MANUFACTURER.toLowerCase();
               // The tests run in order and the first match wins. If a manufacturer string
               // contains two keys, the earlier branch picks the reader, so the position of a new
               // vendor in this chain matters.
               if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 144))) {
                    reader = new ServiceIdReader(context);
               } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 203))) {
                    reader = new VendorIdReader(context);
               } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 82))) {
                    reader = new OemIdReader(context);
               } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 96))) {
                    reader = new ProviderIdReader(context);
               } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 94))) {
                    reader = new BrandIdReader(context);
               } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 248))) {
                    reader = new MakerIdReader(context);
               } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 82))) {
                    reader = new HandsetIdReader(context);
               } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 136))) {
                    reader = new PhoneIdReader(context);
               } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 43))) {
                    reader = new ContentProviderIdProvider(context);
               } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 36))) {
                    reader = new ReflectionIdProvider(context);
               } else if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 121))) {
                    reader = new ServiceIdProvider(context);
               } else {
                    // With no match, provider stays null and getId answers "" without trying any
                    // read.
                    reader = null;
               }
          } else {
               reader = null;
          }
          this.provider = reader;
     }

     /**
      * Applies the same first-match rule as the constructor, but with its own set of decoded keys.
      * It returns null for a null context or when nothing matches, and it does not assign provider
      * itself.
      */
     private BaseIdReader createProvider() {
          if (context == null) {
               return null;
          }

          String manufacturer = Build.MANUFACTURER.toLowerCase();

          if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 70))) {
               return new ServiceIdReader(context);
          }
          if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 52))) {
               return new VendorIdReader(context);
          }
          if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 152))) {
               return new OemIdReader(context);
          }
          if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 9))) {
               return new ProviderIdReader(context);
          }
          if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 115))) {
               return new BrandIdReader(context);
          }
          if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 166))) {
               return new MakerIdReader(context);
          }
          if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 177))) {
               return new HandsetIdReader(context);
          }
          if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 242))) {
               return new PhoneIdReader(context);
          }
          if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 117))) {
               return new ContentProviderIdProvider(context);
          }
          if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 143))) {
               return new ReflectionIdProvider(context);
          }
          if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 143))) {
               return new ServiceIdProvider(context);
          }
          return null;
     }

     /**
      * Delegates to the chosen reader with the 150 ms limit. With no reader it returns "" at once.
      */
     public final String getId() {
          if (provider == null) {
               return "";
          }
          return provider.getIdWithTimeout(TIMEOUT_MS);
     }

     /**
      * Leaves context and provider null, so getId on an instance built this way always returns "".
      */
     public DeviceIdManager() {
     }


     /**
      * Passing a null receiver to registerReceiver registers nothing and returns the last sticky
      * Intent that matches the filter, or null. The result is empty if there is no application
      * context, no intent, or an exception before the first put.
      */
     public static Map<String, Integer> getBatteryInfo() {
          Map<String, Integer> batteryInfo = new HashMap<>();
          if (AppContextHolder.context == null) {
               return batteryInfo;
          }
          try {
               Intent intent = AppContextHolder.context.registerReceiver(null, new
                       IntentFilter(StringDecryptor.decryptString(new byte[]{}, 176)));
               if (intent == null)  {
                    return batteryInfo;
               }
               // A missing extra defaults to 0, except the third value, which defaults to 100. So
               // an intent without that extra reports 100 rather than 0.
               int status = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 233), 0);
               int plugged = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 153), 0);
               int level = intent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 151),
                       100);
               int temperature = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 99), 0);
               int voltage = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 141), 0);
               // The map keys come from their own decoded strings, not from the extra names read
               // above. If a decode throws partway through, the returned map holds only the
               // entries put before it.
               batteryInfo.put(StringDecoder.decode(new byte[]{}, 52), status);
               batteryInfo.put(StringDecoder.decode(new byte[]{}, 66), plugged);
               batteryInfo.put(StringDecoder.decode(new byte[]{}, 143), level);
               batteryInfo.put(StringDecoder.decode(new byte[]{}, 45), temperature);
               batteryInfo.put(StringDecryptor.decryptString(new byte[]{}, 28), voltage);
          } catch (Exception exception) {
          }
          return batteryInfo;
     }

}
