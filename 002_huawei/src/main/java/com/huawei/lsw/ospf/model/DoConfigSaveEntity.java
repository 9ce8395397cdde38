/*
 * Groups the inputs of one save step for a single device: an earlier LswospfBusiness, two lists of
 * new LswospfCfg entries, process UUIDs to delete and process ids. Each field is set and read on
 * its own. Nothing here checks that the lists are non-null or agree with each other, so callers
 * must keep them consistent.
 */
package com.huawei.lsw.ospf.model;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;

/**
 * .
 * DoConfigSaveEntity
 */
public class DoConfigSaveEntity {

    /**
     * Earlier LswospfBusiness snapshot, kept next to the new entries; the same object is stored
     * and returned.
     */
    private LswospfBusiness oldfilterBusiness;

    /**
     * UUID strings for deletion, kept apart from the process id strings in processIds.
     */
    private List<String> delProcessuuid;

    /**
     * Both LswospfCfg lists share one type but are separate fields. Nothing here copies one into
     * the other or keeps them equal.
     */
    private List<LswospfCfg> newLswospfCfgs;

    private List<LswospfCfg> newLswospfCfgsSave;

    private List<String> processIds;

    private String deviceId;

    public LswospfBusiness getOldfilterBusiness() {
        return oldfilterBusiness;
    }

    public List<String> getDelProcessuuid() {
        return delProcessuuid;
    }

    public List<LswospfCfg> getNewLswospfCfgs() {
        return newLswospfCfgs;
    }

    public List<LswospfCfg> getNewLswospfCfgsSave() {
        return newLswospfCfgsSave;
    }

    public List<String> getProcessIds() {
        return processIds;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setOldfilterBusiness(LswospfBusiness oldfilterBusiness) {
        this.oldfilterBusiness = oldfilterBusiness;
    }

    public void setDelProcessuuid(List<String> delProcessuuid) {
        this.delProcessuuid = delProcessuuid;
    }

    public void setNewLswospfCfgs(List<LswospfCfg> newLswospfCfgs) {
        this.newLswospfCfgs = newLswospfCfgs;
    }

    public void setNewLswospfCfgsSave(List<LswospfCfg> newLswospfCfgsSave) {
        this.newLswospfCfgsSave = newLswospfCfgsSave;
    }

    public void setProcessIds(List<String> processIds) {
        this.processIds = processIds;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
