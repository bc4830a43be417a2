// Stand-in for the Umeng game analytics SDK's com.umeng.analytics.game.UMGameAgent (not served by any registry here): logs what it is given (tag "UMGameAgent") and sends nothing.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Each method only writes one Logcat line and keeps no state, whereas Umeng's agent records these
 * level, payment and item events for its analytics.
 */
public class UMGameAgent {
    public static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void bonus(double coin, int source) {
        Log.i(TAG, "bonus " + coin + " " + source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        Log.i(TAG, "bonus " + item + " " + amount + " " + price + " " + source);
    }

    public static void pay(double cash, double coin, int source) {
        Log.i(TAG, "pay " + cash + " " + coin + " " + source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        Log.i(TAG, "pay " + cash + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void buy(String item, int amount, double price) {
        Log.i(TAG, "buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        Log.i(TAG, "use " + item + " " + amount + " " + price);
    }
}
