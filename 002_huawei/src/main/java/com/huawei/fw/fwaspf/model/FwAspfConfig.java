/*
 * Holds the firewall ASPF protocol list and converts it to and from the FwaspfBusiness data
 * object. The constructor reads the list from a stored object. convertToFwAspfBuilder maps an
 * empty list to a Remove operation and a non-empty list to Replace carrying the list.
 */
package com.huawei.fw.fwaspf.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwaspf.rev190307.FwaspfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwaspf.rev190307.FwaspfBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class FwAspfConfig {
    /**
     * Starts empty, and stays empty when the constructor is given anything other than a
     * FwaspfBusiness.
     */
    private List<String> aspfList = new ArrayList<String>();

    public FwAspfConfig(DataObject config) {
        if (config instanceof FwaspfBusiness) {
            FwaspfBusiness fwAspf = (FwaspfBusiness) config;
            if (null == fwAspf.getProtocol()) {
                // A missing protocol list becomes [""] rather than an empty list. The validator
                // accepts "", so converting this back gives Replace with [""], not Remove.
                this.aspfList.add("");
            } else {
                this.aspfList = fwAspf.getProtocol();
            }
        }
    }

    public FwaspfBusinessBuilder convertToFwAspfBuilder() {
        FwaspfBusinessBuilder fwAspfBuilder = new FwaspfBusinessBuilder();
        // An empty list (as CollectionUtil judges it) sends Remove with no protocol set, which
        // clears the whole ASPF configuration.
        if (CollectionUtil.isCollectionEmpty(this.aspfList)) {
            fwAspfBuilder.setOperation(OperationBase.Remove);
        } else {
            fwAspfBuilder.setOperation(OperationBase.Replace);
            fwAspfBuilder.setProtocol(this.aspfList);
        }
        return fwAspfBuilder;
    }

    public List<String> getAspfList() {
        return aspfList;
    }

    public void setAspfList(List<String> aspfList) {
        this.aspfList = aspfList;
    }
}
