// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

/** A board model of a device series and its port config modes ("a;b"; empty for a fixed port layout). */
@lombok.Data
public class BoardInformation {
    private String boardModel;

    private String portConfigMode;
}
