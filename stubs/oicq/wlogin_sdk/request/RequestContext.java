package oicq.wlogin_sdk.request;

/**
 * Stand-in for the wlogin SDK's request context: the account the current request is for.
 */
public class RequestContext {

    public static String account = "";
}
