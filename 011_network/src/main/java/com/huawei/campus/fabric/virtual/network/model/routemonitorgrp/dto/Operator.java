/*
 * Two-value AND/OR operator, each constant with an integer code, plus a lookup from a code back to
 * its constant.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * The Operator enum can indicate operator values.
 *
 */
public enum Operator {
    AND(0),
    OR(1);

    private static final Map<Integer, Operator> VALUE_MAP;

    static {
        // Built once at class load from values(), so forValue is a single map lookup. Guava's
        // build() throws if two constants share a code.
        final ImmutableMap.Builder<Integer, Operator> b = ImmutableMap.builder();
        for (final Operator enumItem : Operator.values()) {
            b.put(enumItem.value, enumItem);
        }
        VALUE_MAP = b.build();
    }

    int value;

    Operator(int value) {
        this.value = value;
    }

    /**
     * The int is boxed for the lookup. Any code other than 0 or 1, for example forValue(2),
     * returns null.
     */
    public static Operator forValue(int valueArg) {
        return VALUE_MAP.get(valueArg);
    }

    public int getIntValue() {
        return value;
    }
}
