/*
 * Holds the identifier, challenge and response byte arrays of one CHAP exchange, and copies each
 * array both when it is stored and when it is read. Each getter returns null until its setter has
 * run.
 */
package com.huawei.campus.tacacs.model;

/**
 * CHAP Data
 */
public class ChapData {

    private byte[] chapId;

    private byte[] challenge;

    private byte[] response;

    public byte[] getChapId() {
        return null == this.chapId ? null : this.chapId.clone();
    }

    public byte[] getResponse() {
        return null == this.response ? null : this.response.clone();
    }

    public byte[] getChallenge() {
        return null == this.challenge ? null : this.challenge.clone();
    }

    /**
     * 设置CHAP ID
     *
     * @param chapId chapId
     */
    public void setChapId(byte[] chapId) {
        if (null == chapId) {
            // A null argument is stored as a zero-length array, so after any setter call that
            // getter returns a non-null array.
            this.chapId = new byte[0];
        } else {
            this.chapId = chapId.clone();
        }
    }

    /**
     * 设置Challenge
     *
     * @param challenge challenge
     */
    public void setChallenge(byte[] challenge) {
        if (null == challenge) {
            this.challenge = new byte[0];
        } else {
            this.challenge = challenge.clone();
        }
    }

    /**
     * 设置response
     *
     * @param response response
     */
    public void setResponse(byte[] response) {
        if (null == response) {
            this.response = new byte[0];
        } else {
            this.response = response.clone();
        }
    }
}
