/*
 * Mutable bean for one AP mesh: name, id, three radio switches, member and MPP string lists,
 * scene, white-list switch and entries, and VLAN.
 */
package com.huawei.ap.apmesh.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ApMeshConfig {
    private String name;
    private String meshId;
    private boolean radio2point4gEnable;
    private boolean radio5gEnable;
    private boolean radio5gSecondEnable;
    private List<String> memberList;
    private String scene;
    private List<String> mppList;
    private boolean whiteListEnable;
    private List<String> whiteList;
    private String vlan;
}
