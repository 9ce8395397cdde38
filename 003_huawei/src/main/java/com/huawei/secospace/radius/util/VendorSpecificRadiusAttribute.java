/*
 * Holds a vendor-specific RADIUS attribute: the outer type inherited from AbstractRadiusAttribute
 * plus vendor id, vendor type, vendor length and raw value. There is no constructor taking these,
 * so each is filled through its setter.
 */
package com.huawei.secospace.radius.util;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Vendor-Specific 属性
 */
public class VendorSpecificRadiusAttribute extends AbstractRadiusAttribute {
    /**
     * 定义的是属性值的家族
     */
    private int vendorId;

    /**
     * Vendor type and length are signed Java bytes, so a value above 127 reads back negative
     * through the getters and toString; mask with 0xFF to get the unsigned number.
     */
    private byte vendorType;

    /**
     * 长度
     */
    private byte vendorLength;

    /**
     * 正式的属性值
     */
    private byte[] vendorValue;

    public byte[] getVendorValue() {
        return ArrayUtils.clone(vendorValue);
    }

    /**
     * The value is cloned in and out like the standard attribute's, and vendorLength is not
     * recalculated here, so setting a new value does not change the stored length.
     */
    public void setVendorValue(final byte[] vendorValue) {
        this.vendorValue = ArrayUtils.clone(vendorValue);
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VendorSpecificRadiusAttribute{"
                + "vendorId=" + vendorId
                + ", vendorType=" + vendorType
                + ", vendorLength=" + vendorLength
                + ", vendorValue=" + Arrays.toString(vendorValue)
                + ", type=" + type + '}';
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public byte getVendorType() {
        return vendorType;
    }

    public void setVendorType(byte vendorType) {
        this.vendorType = vendorType;
    }

    public byte getVendorLength() {
        return vendorLength;
    }

    public void setVendorLength(byte vendorLength) {
        this.vendorLength = vendorLength;
    }
}
