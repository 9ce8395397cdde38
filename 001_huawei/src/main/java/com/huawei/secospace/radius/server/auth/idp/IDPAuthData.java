/*
 * Mutable holder for one token id string, carried as the data of IDPAuthenticateOutput.
 */
package com.huawei.secospace.radius.server.auth.idp;

public class IDPAuthData {
    private String tokenId;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTokenId() {
        return tokenId;
    }
}
