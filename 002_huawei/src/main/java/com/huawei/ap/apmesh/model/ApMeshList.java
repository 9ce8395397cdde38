/*
 * Has the same fields as ApMeshConfig except that members are MeshDeviceInfo objects rather than
 * strings, and has no generated toString.
 */
package com.huawei.ap.apmesh.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApMeshList {
    private String name;
    private String meshId;
    private boolean radio2point4gEnable;
    private boolean radio5gEnable;
    private boolean radio5gSecondEnable;
    private List<MeshDeviceInfo> meshDeviceInfo;
    private String scene;
    private List<String> mppList;
    private boolean whiteListEnable;
    private List<String> whiteList;
    private String vlan;
}
