package com.huawei.ap.groupradiodca.model;

/**
 * 射频设置 config
 *
 */
public class GroupRadioDcaConfig {
}
