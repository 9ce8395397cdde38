/*
 * Wraps an IDPUserAttributesData in a data field; getData returns null until setData is called.
 */
package com.huawei.secospace.radius.server.auth.idp;

public class IDPUserAttributesOutput {
    private IDPUserAttributesData data;

    public void setData(IDPUserAttributesData data) {
        this.data = data;
    }

    public IDPUserAttributesData getData() {
        return data;
    }
}
