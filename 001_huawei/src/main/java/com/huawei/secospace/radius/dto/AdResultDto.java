/*
 * Holds raw AD result bytes together with the AD result text, and copies the byte array on the way
 * in and on the way out.
 */
package com.huawei.secospace.radius.dto;

import java.util.Arrays;

import lombok.Data;

@Data
public class AdResultDto {
    /**
     * Only copies of this array go in or out, so later changes to a caller's array never reach the
     * stored bytes. A null array throws.
     */
    private byte[] reslut;
    private String originalAdResult;

    public AdResultDto(byte[] reslut, String originalAdResult) {
        this.reslut = Arrays.copyOf(reslut, reslut.length);
        this.originalAdResult = originalAdResult;
    }

    /**
     * setter method
     *
     * @param reslut byte[]
     */
    public void setReslut(byte[] reslut) {
        this.reslut = reslut.clone();
    }

    /**
     * getter method
     *
     * @return byte[]
     */
    public byte[] getReslut() {
        return Arrays.copyOf(reslut, reslut.length);
    }
}
