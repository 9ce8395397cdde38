/*
 * Holder for a single mesh password string with Lombok accessors.
 */
package com.huawei.ap.apmesh.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApMeshConnectKey {
    private String meshPassword;
}
