/*
 * Prints a message to Android's log only when some gate allows it: its tag is in the shared filter
 * set, the instance is enabled, or the system reports the tag or the default tag loggable at that
 * priority. When the default tag is loggable, it prefixes the message with the calling class,
 * method and line taken from a fixed stack depth. It then adds a prefix to the tag and routes the
 * message to the Log method matching its priority.
 */
package log;

import codec.strings.StringDecoder;
import codec.strings.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class BaseLogger implements LogPrinter {
    public boolean enabled = true;
    //针对某个TAG打印log
    public static HashMap<String, String> tagFilter = new HashMap<>();

    public String logPrefix = StringDecoder.decryptString(new byte[]{}, 70);

    public String defaultTag = StringDecoder.decryptString(new byte[]{}, 226);

    public static void addTags(List<String> tags){
        if(tags != null && tags.size() > 0){
            for(int i = 0; i < tags.size(); i++){
                tagFilter.put(tags.get(i),"");
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // Null or empty tags are dropped before any check, so they are never printed.
        if(TextUtils.isEmpty(tag)){
            return;
        }

        //API 25 及以下，Log.isLoggable 不接受超过 23 字节的TAG
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            //如果tag长度超过一定的长度
            if (tag.getBytes().length > 23) {
                // The byte length uses the platform default charset, and the tag is replaced
                // before the filter and loggable checks, so those checks see the replacement tag.
                tag = StringDecoder.decryptString(new byte[]{}, 6);
            }
        }

        boolean canPrintDefaultLog = Log.isLoggable(defaultTag,priority);
        boolean canPrintTagLog = Log.isLoggable(tag,priority);
        //TAG不在过滤列表中、未开启，且两个TAG都不可打印时不输出
        if ((tagFilter != null && !tagFilter.containsKey(tag) && !enabled &&
                !canPrintDefaultLog && !canPrintTagLog)){
            return;
        }

        if(canPrintDefaultLog){
            StackTraceElement stack []= Thread.currentThread().getStackTrace();
            // Index 5 counts frames from getStackTrace itself, so the reported caller depends on
            // how many calls sit between the real caller and here. Adding or removing a wrapper
            // shifts it.
            StackTraceElement stackTraceElement = stack[5];
            String className = stackTraceElement.getClassName();
            String methodName=stackTraceElement.getMethodName();
            int line = stackTraceElement.getLineNumber();
            // Keeps the class name after the last match of the separator; since lastIndexOf
            // returns -1 when there is no match, the whole name is kept. It then joins the method
            // name and line number with separators.
            msg =  className.substring(className.lastIndexOf(StringDecoder.decryptString(new byte[]{}, 40))+1) + StringDecryptor.decryptString(new byte[]{}, 63) + methodName + StringDecoder.decryptString(new byte[]{}, 137) + line + StringDecoder.decryptString(new byte[]{}, 211) + msg;
        }

        // The prefix is added only after the loggable checks, so Log.isLoggable always sees the
        // unprefixed tag.
        tag = logPrefix + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;

            case Log.INFO:
                Log.i(tag, msg, tr);
                break;

            case Log.WARN:
                Log.w(tag, msg, tr);
                break;

            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;

            default:
                // Unknown priorities are logged at info level, and the throwable is not passed on.
                Log.i(tag, msg);
                break;
        }
    }
}
