// Stand-in for the system config service: the WLAN country channel tables it keeps.
package com.huawei.campus.cfgservice.spi.config;

import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ISystemConfigApi {
    private static final ISystemConfigApi INSTANCE = new ISystemConfigApi();

    private final Map<String, WlanCountryChannels> countries = new ConcurrentHashMap<>();

    public static ISystemConfigApi getInstance() {
        return INSTANCE;
    }

    /** A country's channel table as the system config holds it. */
    public void putCountryChannel(WlanCountryChannels country) {
        countries.put(country.getCountryCode(), country);
    }

    public List<WlanCountryChannels> getCountryChannel() throws BusinessException {
        return new ArrayList<>(countries.values());
    }

    /** The country's table, null for an unknown code. */
    public WlanCountryChannels getCountryChannel(String countryCode) throws BusinessException {
        return countryCode == null ? null : countries.get(countryCode);
    }
}
