/*
 * Holds one standard RADIUS attribute as a type byte plus a value byte array; the type field is
 * inherited from AbstractRadiusAttribute.
 */
package com.huawei.secospace.radius.util;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * RADIUS的标准属性
 */
public final class StandardRadiusAttribute extends AbstractRadiusAttribute {
    /**
     * 该属性的长度，type字段加length字段的长度
     */
    private static final int TYPE_LENGTH_ATT_LENGTH = 2;

    /**
     * 属性的值
     */
    private byte[] value;

    /**
     * 构造函数
     *
     * @param type  属性的类型
     * @param value 属性值
     */
    public StandardRadiusAttribute(byte type, byte[] value) {
        // The value is cloned on the way in and on the way out (getValue), so callers cannot alter
        // the stored bytes; ArrayUtils.clone keeps null as null.
        setValue(value);
        setType(type);
    }

    public byte[] getValue() {
        return ArrayUtils.clone(value);
    }

    public void setValue(final byte[] value) {
        this.value = ArrayUtils.clone(value);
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
        return "StandardRadiusAttribute{"
                + "value=" + Arrays.toString(value)
                + ", type=" + type
                + '}';
    }

    /**
     * Returns the two-byte header size (type plus length); an attribute with a 4-byte value
     * therefore occupies 6 bytes.
     */
    public static int getTYPE_LENGTH_ATT_LENGTH() {
        return TYPE_LENGTH_ATT_LENGTH;
    }
}
