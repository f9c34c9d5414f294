package oicq.wlogin_sdk.request;

/**
 * Stand-in for the wlogin SDK's user signature holder; field a is the QQ number.
 */
public class WUserSigInfo {

    public String a;
}
