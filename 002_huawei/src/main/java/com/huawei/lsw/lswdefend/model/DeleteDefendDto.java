package com.huawei.lsw.lswdefend.model;

import java.util.List;

import lombok.Data;

/**
 * The devices whose defend policies are deleted
 */
@Data
public class DeleteDefendDto {
    private List<String> deviceIds;
}
