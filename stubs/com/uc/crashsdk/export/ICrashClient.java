// Stand-in for the UC crash SDK's callback interface com.uc.crashsdk.export.ICrashClient (not served by any registry here); the code here calls none of its members.
package com.uc.crashsdk.export;

public interface ICrashClient {
}
