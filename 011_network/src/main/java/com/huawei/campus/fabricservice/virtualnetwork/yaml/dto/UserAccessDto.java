package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class UserAccessDto {
    private List<AccDevDto> accDevs;

    private Object description;

    private String id;

    private String name;

    private OptType optType;

    private SecuAccType svcType;

    private Object virtualNetwork;
}
