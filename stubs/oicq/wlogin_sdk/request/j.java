package oicq.wlogin_sdk.request;

/**
 * Stand-in for the wlogin SDK's login helper (QQ quick login). The SDK is not available here: no
 * quick-login result is ever read from an Intent, and no sign-in is started.
 */
public class j {

    public WUserSigInfo a(android.content.Intent data) {
        return null;
    }

    public int a(String uin, long appId, long sigType, int subAppId, String extra, WUserSigInfo info) {
        return 0;
    }
}
