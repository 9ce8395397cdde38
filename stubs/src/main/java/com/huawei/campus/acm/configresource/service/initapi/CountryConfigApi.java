// Stand-in for the config resource service's country list: the ISO countries of the JDK with English names.
package com.huawei.campus.acm.configresource.service.initapi;

import com.huawei.campus.acm.configresource.service.model.countryinfo.CountryInfoDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.stereotype.Component;

@Component
public class CountryConfigApi {
    /** All countries, or those whose code or English name equals the filter when one is given. */
    public List<CountryInfoDto> getCountryList(String filter) throws DataAccessException {
        List<CountryInfoDto> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            CountryInfoDto country = new CountryInfoDto();
            country.setCode(code);
            country.setNameEN(new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            if (filter == null || filter.equalsIgnoreCase(code) || filter.equalsIgnoreCase(country.getNameEN())) {
                countries.add(country);
            }
        }
        return countries;
    }
}
