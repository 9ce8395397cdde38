/*
 * Pairs a token id with a UserAttributes object, and is carried as the data of
 * IDPUserAttributesOutput. Both fields stay null until their setters run, and nothing is checked.
 */
package com.huawei.secospace.radius.server.auth.idp;

public class IDPUserAttributesData {
    private String tokenId;
    private UserAttributes attributes;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setAttributes(UserAttributes attributes) {
        this.attributes = attributes;
    }

    public String getTokenId() {
        return tokenId;
    }

    public UserAttributes getAttributes() {
        return attributes;
    }
}
