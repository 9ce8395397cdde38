package com.huawei.ap.bluetooth.model;

import java.util.List;

import lombok.Data;

/**
 * class for business process
 */
@Data
public class AddBleBroadCastInfo {
    List<String> apIdList;
    /**
     * A single config paired with the whole apIdList, not one per id.
     */
    BroadCastingConfig bleBroadcastInfo;

    /**
     * constructor for model
     *
     */
    public AddBleBroadCastInfo() {
    }
}
