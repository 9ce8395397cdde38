/*
 * Plain value object of six device-mode fields, including a default speed mode and the list of
 * supported ones, created through Lombok's builder and changeable through its setters.
 */
package com.huawei.lsw.lswinterface.model;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@ToString
public class DynamicDeviceModeDto {
    private String esnPattern;
    private String deviceType;
    private String deviceSeries;
    private String defaultSpeedMode;
    private List<String> supportSpeedModes;
    private String noEsnMode;
}
