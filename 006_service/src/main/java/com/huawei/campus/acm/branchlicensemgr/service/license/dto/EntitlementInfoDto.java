package com.huawei.campus.acm.branchlicensemgr.service.license.dto;

/**
 * EntitlementInfoDto
 *
 */
public class EntitlementInfoDto {
    /**
     * Plain mutable holder with no validation: every field stays null until its setter is called,
     * and setters store whatever they receive, including null.
     */
    private String lsn;         // 权利ID
    private String nodeId;      // 权利所属租户node_id
    private String esnRand;     // 激活权利的设备esn

    /**
     * getLsn
     *
     * @return String
     */
    public String getLsn() {
        return lsn;
    }

    /**
     * getNodeId
     *
     * @return String
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * getEsnRand
     *
     * @return String
     */
    public String getEsnRand() {
        return esnRand;
    }

    /**
     * setLsn
     *
     * @param lsn doc lsn
     */
    public void setLsn(String lsn) {
        this.lsn = lsn;
    }

    /**
     * setNodeId
     *
     * @param nodeId doc nodeId
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * setEsnRand
     *
     * @param esnRand doc esnRand
     */
    public void setEsnRand(String esnRand) {
        this.esnRand = esnRand;
    }
}
