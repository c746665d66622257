/*
 * Holds a single public key string in a public static field for other code to read.
 */
package com.melvanix.koodakeshegeftangiz.tel.other;

public class LicenseKeys {

    public static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdZMMwOKwh2muObCFJ8m/l4cLwfTg9uq7XYQAULM9xAuyx9Z9Jkhg7vjz6FYmh8z0iiz/wMTB/R/Fb5LgvugyYD3A59ivPQAYcqEZ+VD2wpx2JJNQKLffT2wHHpvRTGxzW7SLDJHecsHS/AskxdV8rzr1wp0Oko8F+IJZGPSCpRwIDAQAB";

}
