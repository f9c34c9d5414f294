package oicq.wlogin_sdk.decode;

/**
 * What ResponseDecoder reads out of a login server reply.
 */
public class LoginRspData {

    /**
     * 16 ASCII characters: the TEA key of a login reply when no key seed is known.
     */
    public static String defaultKey = "wlogin_defaultky";

    public int result;
    public int validity;
    public int timeout;
    public int retryTimes;
    public long account;
    public byte[] title;
    public byte[] message;
    public byte[] token;
    public byte[] contact;
    public byte[] randomCode;
    public byte[] extraData;
    public byte[] keySeed;
    public byte[] signature;
    public byte[] tlvValue;
}
