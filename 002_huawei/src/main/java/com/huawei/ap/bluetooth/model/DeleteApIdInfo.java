package com.huawei.ap.bluetooth.model;

import java.util.List;

import lombok.Data;

/**
 * class for business process
 */
@Data
public class DeleteApIdInfo {
    /**
     * Package-private; callers outside the package use the Lombok-generated accessors.
     */
    boolean selectedAll;
    List<String> ids;

    /**
     * constructor for model
     *
     */
    public DeleteApIdInfo() {
    }
}
