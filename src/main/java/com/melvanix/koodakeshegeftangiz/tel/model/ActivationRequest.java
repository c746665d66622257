/*
 * The constructor is the only place the three fields are set, and nothing in this class reads them
 * back.
 */
package com.melvanix.koodakeshegeftangiz.tel.model;

/**
 * Body of users/activate: the number being signed up and the code the server sent to it.
 */
public class ActivationRequest {
    private String countryCode;
    private String phoneNumber;
    private String activationCode;

    public ActivationRequest(String countryCode, String phoneNumber, String activationCode) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.activationCode = activationCode;
    }
}
