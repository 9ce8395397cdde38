package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

public enum AuthenticationType
{
    PASSWORD(0), KEYCHAIN(1), NONE(2), SIMPLE(3);

    private int value;

    AuthenticationType(int value)
    {
        this.value = value;
    }

    /**
     * Keys 0 to 3 mirror the constructor values; forValue(4) or any other unmapped int returns
     * null.
     */
    private static final Map<Integer, AuthenticationType> VALUE_MAP
        = ImmutableMap.<Integer, AuthenticationType>builder().put(0, PASSWORD).put(1, KEYCHAIN)
        .put(2, NONE).put(3, SIMPLE).build();

    /**
     * Get AuthenticationType object for the assigned integer.
     *
     * @param valueArg value
     * @return AuthenticationType object
     */
    public static AuthenticationType forValue(int valueArg)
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
        // Names are already upper case; Locale.ENGLISH keeps the result the same under any default
        // locale.
        return super.toString().toUpperCase(Locale.ENGLISH);
    }
}
