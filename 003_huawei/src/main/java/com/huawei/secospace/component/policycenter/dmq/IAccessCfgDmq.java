package com.huawei.secospace.component.policycenter.dmq;

import com.huawei.campus.accesscfgservice.datachange.model.dmq.AccesscfgDataChangeDmq;

/**
 * This class is the interface of access config data change Dmq.
 */
public interface IAccessCfgDmq {

    /**
     * deal with access config data change dmq
     *
     * @param accesscfgData access config data change message
     * @return handling result
     */
    Object dealAccessCfgDataDmq(AccesscfgDataChangeDmq.AccesscfgDataChangeMsg accesscfgData);

}
