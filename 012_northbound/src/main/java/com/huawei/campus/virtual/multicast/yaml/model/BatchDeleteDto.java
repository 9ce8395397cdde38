/*
 * Delete request body: the multicast ids to remove, with their virtual network's id.
 */
package com.huawei.campus.virtual.multicast.yaml.model;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class BatchDeleteDto implements Serializable {
    private List<String> ids;

    private String vnId;
}
