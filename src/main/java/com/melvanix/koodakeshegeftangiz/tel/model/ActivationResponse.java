/*
 * Holds the country code and phone number from the constructor, plus success, message and token.
 * Those three have getters but nothing here sets them, so they are null in an object built by this
 * constructor.
 */
package com.melvanix.koodakeshegeftangiz.tel.model;

/**
 * Body of users/create and users/send-activation-code, and the answer of the users/ calls:
 * success and message, and the token that a successful activation carries.
 */
public class ActivationResponse {
    private String countryCode;
    private String phoneNumber;
    private String success;
    private String message;
    private String token;

    public ActivationResponse(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    /** "true" or "false" */
    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
