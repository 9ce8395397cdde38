// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class Board {
    private Object acConfigMode;
    private Object boardModel;
    private Object portConfigMode;
    private Object slotName;
    private Object status;
    private Object supportConfigMode;


    @SuppressWarnings("unchecked")
    public <R> R getSlotName() {
        return (R) slotName;
    }

    @SuppressWarnings("unchecked")
    public <R> R getBoardModel() {
        return (R) boardModel;
    }

    @SuppressWarnings("unchecked")
    public <R> R getStatus() {
        return (R) status;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAcConfigMode() {
        return (R) acConfigMode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPortConfigMode() {
        return (R) portConfigMode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSupportConfigMode() {
        return (R) supportConfigMode;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setBoardModel(String boardModel) {
        this.boardModel = boardModel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAcConfigMode(String acConfigMode) {
        this.acConfigMode = acConfigMode;
    }

    public void setPortConfigMode(String portConfigMode) {
        this.portConfigMode = portConfigMode;
    }

    public void setSupportConfigMode(String supportConfigMode) {
        this.supportConfigMode = supportConfigMode;
    }
}
