// Stand-in for the config resource service's model: one country or region.
package com.huawei.campus.acm.configresource.service.model.countryinfo;

@lombok.Data
public class CountryInfoDto {
    private String code;

    private String nameEN;
}
