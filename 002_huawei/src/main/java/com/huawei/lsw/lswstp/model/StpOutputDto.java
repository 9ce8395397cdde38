/*
 * Carries the STP configuration in the form the platform sends out. It holds global flags (BPDU
 * protection, increment and delete), the auto-recovery interval, the mode as both a number and a
 * string, and one list each for MSTP regions, RSTP device priorities and VBST device settings.
 * Only getters and setters are defined, so nothing here checks ranges or ties the mode to which
 * list is filled.
 */
package com.huawei.lsw.lswstp.model;

import java.util.List;

/**
 * 后台转换用数据结构,最终平台下发对象结构.Lsw Stp配置数据.<br/>
 */

public class StpOutputDto {
    /**
     * 防环保护状态.<br/>
     */
    private Boolean bpduProtection;

    /**
     * 数据是否增量.<br/>
     */
    private boolean increment;

    /**
     * 删除标识.<br/>
     */
    private boolean delete;

    /**
     * 恢复间隔.<br/>
     */
    private Long autoRecoveryInterval;
    /**
     * LswStpConstants defines the codes MSTP_MODE 1, RSTP_MODE 2 and VBST_MODE 4 with the names
     * MSTP, RSTP and VBST. Nothing here keeps stpMode and stpModeStr in agreement.
     */
    private Integer stpMode;

    /**
     * stpMode 描述字符串 mstp rstp vbst.<br/>
     */
    private String stpModeStr;
    private List<MstpRegion> mstpRegions;
    /**
     * RSTP entries reuse RegionInstanceDevice, one per device and priority.
     */
    private List<RegionInstanceDevice> rstpConfig;
    private List<VbstConfig> vbstConfig;

    public Boolean getBpduProtection() {
        return bpduProtection;
    }

    public boolean isIncrement() {
        return increment;
    }

    public boolean isDelete() {
        return delete;
    }

    public Long getAutoRecoveryInterval() {
        return autoRecoveryInterval;
    }

    public Integer getStpMode() {
        return stpMode;
    }

    public String getStpModeStr() {
        return stpModeStr;
    }

    public List<MstpRegion> getMstpRegions() {
        return mstpRegions;
    }

    public List<RegionInstanceDevice> getRstpConfig() {
        return rstpConfig;
    }

    public List<VbstConfig> getVbstConfig() {
        return vbstConfig;
    }

    public void setBpduProtection(Boolean bpduProtection) {
        this.bpduProtection = bpduProtection;
    }

    public void setIncrement(boolean increment) {
        this.increment = increment;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setAutoRecoveryInterval(Long autoRecoveryInterval) {
        this.autoRecoveryInterval = autoRecoveryInterval;
    }

    public void setStpMode(Integer stpMode) {
        this.stpMode = stpMode;
    }

    public void setStpModeStr(String stpModeStr) {
        this.stpModeStr = stpModeStr;
    }

    public void setMstpRegions(List<MstpRegion> mstpRegions) {
        this.mstpRegions = mstpRegions;
    }

    public void setRstpConfig(List<RegionInstanceDevice> rstpConfig) {
        this.rstpConfig = rstpConfig;
    }

    public void setVbstConfig(List<VbstConfig> vbstConfig) {
        this.vbstConfig = vbstConfig;
    }
}
