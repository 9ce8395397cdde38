// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.service;

import com.adaptivelm.license.base.LicBasePsCfg;
import com.adaptivelm.license.base.LicLogLevelEnum;
import com.adaptivelm.license.basecallback.LicBaseCallbacks;
import com.adaptivelm.license.common.LicenseException;
import com.adaptivelm.license.othercallbacks.LicOtherCallbacks;
import com.adaptivelm.license.productmgr.LicPrdInfo;
import com.adaptivelm.license.statemgr.LicStateChkCfg;

import java.util.ArrayList;
import java.util.List;

public class LicenseConfigService {
    private static boolean started;
    private static final List<LicPrdInfo> PRODUCTS = new ArrayList<>();

    public void registBaseCallback(LicBaseCallbacks callbacks) throws LicenseException {
    }

    public void registOtherCallback(LicOtherCallbacks callbacks) throws LicenseException {
    }

    public void setPsCfg(LicBasePsCfg cfg) throws LicenseException {
    }

    public void setLogLevel(LicLogLevelEnum level) throws LicenseException {
    }

    public void start() throws LicenseException {
        started = true;
    }

    public void stop() throws LicenseException {
        started = false;
        PRODUCTS.clear();
    }

    public void prdAdd(List<LicPrdInfo> products) throws LicenseException {
        if (!started) {
            throw new LicenseException(LicenseOperationService.ERR_NOT_STARTED, "not started");
        }
        PRODUCTS.addAll(products);
    }

    public void stateCheckCfg(Integer prdId, List<LicStateChkCfg> cfgs) throws LicenseException {
    }
}
