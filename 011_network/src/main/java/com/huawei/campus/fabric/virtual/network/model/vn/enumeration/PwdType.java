package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

public enum PwdType
{
    /** Plain text password .*/
    PLAIN(0),

    /** Encrypted password.*/
    CIPHER(1);

    private int value;

    PwdType(int value)
    {
        this.value = value;
    }

    /**
     * Only 0 and 1 are keys; forValue returns null for anything else, so callers must handle a
     * missing type.
     */
    private static final Map<Integer, PwdType> VALUE_MAP
        = ImmutableMap.<Integer, PwdType>builder().put(0, PLAIN).put(1,
        CIPHER)
        .build();

    /**
     * Get PwdType object for the assigned integer.
     *
     * @param valueArg value
     * @return PwdType object
     */
    public static PwdType forValue(int valueArg)
    {
        return VALUE_MAP.get(valueArg);
    }

    /**
     * Get integer for the specific enum value.
     *
     * @return integer
     */
    public int getIntValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // A fixed locale keeps the text stable regardless of the default locale.
        return super.toString().toUpperCase(Locale.ENGLISH);
    }
}
