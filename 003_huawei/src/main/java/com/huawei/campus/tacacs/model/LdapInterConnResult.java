/*
 * Carries the outcome of an LDAP connection and lookup: a connected flag, the Entry that was
 * found, and an error-code string. A fresh instance reads as not connected with the
 * authentication-source-disconnected code. A caller that stops before setting anything therefore
 * still reports a disconnect. equals and hashCode compare all three fields.
 */
package com.huawei.campus.tacacs.model;

import org.apache.directory.api.ldap.model.entry.Entry;

/**
 * LDAP内部连接结果
 */
public class LdapInterConnResult {
    /**
     * 连接内部connection成功标识符
     */
    private boolean isConnected = false;

    /**
     * 查询结果返回值
     */
    private Entry entry;

    /**
     * 连接详细错误错误码
     */
    private String responseCode = ISessionErrorInfoCode.TACACS_AUTHEN_ERRCODE_AUTHSOURCE_DISCONNECT;

    public boolean isConnected() {
        return this.isConnected;
    }

    public Entry getEntry() {
        return this.entry;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LdapInterConnResult)) {
            return false;
        } else {
            LdapInterConnResult other = (LdapInterConnResult)o;
            // Asking the other object's canEqual lets a subclass that overrides it refuse the
            // match, which keeps equals symmetric in both directions.
            if (!other.canEqual(this)) {
                return false;
            } else if (this.isConnected() != other.isConnected()) {
                return false;
            } else {
                // The labelled block compares the two entries, with null equal only to null.
                // Breaking out means they match. Falling through reaches the return false.
                label42: {
                    Object this$entry = this.getEntry();
                    Object other$entry = other.getEntry();
                    if (this$entry == null) {
                        if (other$entry == null) {
                            break label42;
                        }
                    } else if (this$entry.equals(other$entry)) {
                        break label42;
                    }

                    return false;
                }

                Object this$responseCode = this.getResponseCode();
                Object other$responseCode = other.getResponseCode();
                if (this$responseCode == null) {
                    if (other$responseCode != null) {
                        return false;
                    }
                } else if (!this$responseCode.equals(other$responseCode)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof LdapInterConnResult;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*59 plus its part: 79 or 97 for the flag, 43 for a null
        // field. For example, disconnected with a null entry and a null code gives 1*59+97=156,
        // then 156*59+43=9247, then 9247*59+43=545616.
        int PRIME = 59;
        int result = 1;
        result = result * 59 + (this.isConnected() ? 79 : 97);
        Object $entry = this.getEntry();
        result = result * 59 + ($entry == null ? 43 : $entry.hashCode());
        Object $responseCode = this.getResponseCode();
        result = result * 59 + ($responseCode == null ? 43 : $responseCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LdapInterConnResult(isConnected=" + this.isConnected() + ", entry=" + this.getEntry() + ", responseCode=" + this.getResponseCode() + ")";
    }
}
