// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class BoardsOutputDto {
    private Object boardModelsAndModes;


    @SuppressWarnings("unchecked")
    public java.util.List<BoardInformation> getBoardModelsAndModes() {
        return (java.util.List<BoardInformation>) boardModelsAndModes;
    }

    public void setBoardModelsAndModes(java.util.List<BoardInformation> boardModelsAndModes) {
        this.boardModelsAndModes = boardModelsAndModes;
    }
}
