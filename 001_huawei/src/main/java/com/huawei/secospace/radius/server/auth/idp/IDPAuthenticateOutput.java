/*
 * Wraps an IDPAuthData in a data field; getData returns null until setData is called.
 */
package com.huawei.secospace.radius.server.auth.idp;

public class IDPAuthenticateOutput {
    private IDPAuthData data;

    public void setData(IDPAuthData data) {
        this.data = data;
    }

    public IDPAuthData getData() {
        return data;
    }
}
