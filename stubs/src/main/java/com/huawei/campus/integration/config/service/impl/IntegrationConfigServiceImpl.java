// Stand-in for the integration settings of other products (the analytics product): none is integrated here.
package com.huawei.campus.integration.config.service.impl;

import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IntegrationConfigServiceImpl {
    private static final IntegrationConfigServiceImpl INSTANCE = new IntegrationConfigServiceImpl();

    private final Map<String, Integer> syncStatus = new ConcurrentHashMap<>();

    public static IntegrationConfigServiceImpl getInstance() {
        return INSTANCE;
    }

    public boolean isValidIntegrationConfig(String product) {
        return false;
    }

    public void updateLsnSyncStatus(String product, int status)
        throws DataAccessException,
        ValidatorException {
        syncStatus.put(product, status);
    }
}
