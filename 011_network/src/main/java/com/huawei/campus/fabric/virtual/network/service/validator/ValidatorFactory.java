/*
 * Maps each business type to one shared validator instance, built once when the enum loads.
 * Callers fetch a validator by type and invoke the check for their operation.
 */
package com.huawei.campus.fabric.virtual.network.service.validator;

import com.huawei.campus.fabric.virtual.network.service.validator.externalgateway.ExternalGatewayValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.netserviceres.NetServiceResValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.nqa.NqaValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.vn.VNConnectionValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.vn.VirtualNetworkValidator;

import java.util.EnumMap;
import java.util.Map;

/**
 * Gives the validator of a business type; a type without checks of its own gets one that passes.
 */
public enum ValidatorFactory {
    INSTANCE;

    /**
     * An anonymous subclass with no overrides, so every check passes.
     */
    private static final AbstractValidator NO_CHECK = new AbstractValidator() {
    };

    private final Map<BussinessType, AbstractValidator> validators = new EnumMap<>(BussinessType.class);

    /**
     * VLAN_POOL has no entry here, so it gets NO_CHECK.
     */
    ValidatorFactory() {
        validators.put(BussinessType.VIR_NETWORK, new VirtualNetworkValidator());
        validators.put(BussinessType.VN_CONNECTION, new VNConnectionValidator());
        validators.put(BussinessType.EXT_GATEWAY, new ExternalGatewayValidator());
        validators.put(BussinessType.NET_SERVICE_RES, new NetServiceResValidator());
        validators.put(BussinessType.NQA, new NqaValidator());
    }

    public AbstractValidator getValidator(BussinessType type) {
        // getOrDefault returns NO_CHECK for any type that is not registered, including null,
        // because an EnumMap lookup of null finds nothing.
        return validators.getOrDefault(type, NO_CHECK);
    }
}
