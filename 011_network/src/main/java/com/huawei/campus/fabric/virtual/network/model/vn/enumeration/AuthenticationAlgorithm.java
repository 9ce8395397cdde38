package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum AuthenticationAlgorithm
{
    MD5(0), HMAC_MD5(1), HMAC_SHA256(2);

    private int value;

    AuthenticationAlgorithm(int value)
    {
        this.value = value;
    }

    /**
     * Keys mirror each constant's value; a constant added without an entry here cannot be reached
     * through forValue.
     */
    private static final Map<Integer, AuthenticationAlgorithm> VALUE_MAP
        = ImmutableMap.<Integer, AuthenticationAlgorithm>builder().put(0, MD5).put(1, HMAC_MD5)
        .put(2, HMAC_SHA256).build();

    /**
     * Get AuthenticationAlgorithm object for the assigned integer.
     *
     * @param valueArg value
     * @return AuthenticationAlgorithm object
     */
    public static AuthenticationAlgorithm forValue(int valueArg)
    {
        // Unmapped ints, such as -1, return null rather than throwing.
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
}
