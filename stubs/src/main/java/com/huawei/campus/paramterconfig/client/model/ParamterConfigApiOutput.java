// Stand-in for the parameter-config service's model: a query answer (errcode "0" on success).
package com.huawei.campus.paramterconfig.client.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ParamterConfigApiOutput {
    private String errcode = "0";

    private List<ParamterConfigDto> paramConfigs = new ArrayList<>();
}
