package com.huawei.campus.virtual.multicast.yaml.model;

import lombok.Data;
import java.util.List;

@Data
public class BatchDeleteDto {
    private List<String> ids;

    private String vnId;
}
