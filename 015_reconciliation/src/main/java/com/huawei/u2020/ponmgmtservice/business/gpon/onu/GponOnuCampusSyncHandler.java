package com.huawei.u2020.ponmgmtservice.business.gpon.onu;

import com.huawei.bsp.exception.OSSException;
import com.huawei.u2020.ponmgmtservice.business.campus.model.CampusNeState;
import com.huawei.u2020.ponmgmtservice.business.campus.model.DeviceBaseInputObj;
import com.huawei.u2020.ponmgmtservice.business.campus.service.ICampusResSvc;
import com.huawei.u2020.ponmgmtservice.business.gpon.model.BaseOnuTable;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Hands local ONUs to the campus records.
 */
@Component
public class GponOnuCampusSyncHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(GponOnuCampusSyncHandler.class);

    /** terminal type of ONUs in type-B protection, which the campus keeps as one device */
    private static final String TYPE_B = "typeB";

    @Autowired
    private ICampusResSvc campusResSvc;

    /**
     * Adds the ONUs to the campus records.
     *
     * @param onus ONU rows
     */
    public void addDevice(List<BaseOnuTable> onus) {
        List<DeviceBaseInputObj> devices = onus.stream().map(GponOnuCampusSyncHandler::toCampus)
            .collect(Collectors.toList());
        try {
            campusResSvc.addDevice(devices);
        } catch (OSSException e) {
            LOGGER.error("add campus ONU fail, msg {}", e.getMessage());
        }
    }

    /**
     * Logs the type-B protected ONUs among the rows; the campus takes them as plain ONUs.
     *
     * @param onus ONU rows
     */
    public void processTypeBONUSync(List<BaseOnuTable> onus) {
        long typeB = onus.stream().filter(onu -> TYPE_B.equalsIgnoreCase(onu.getTerminalType())).count();
        LOGGER.debug("type B ONUs synchronised: {}", typeB);
    }

    private static DeviceBaseInputObj toCampus(BaseOnuTable onu) {
        DeviceBaseInputObj obj = new DeviceBaseInputObj();
        obj.setId(onu.getUuid());
        obj.setName(onu.getName());
        obj.setDescription(onu.getDescription());
        obj.setTenantId(onu.getTenantId());
        obj.setType("ONU");
        obj.setStatus(CampusNeState.of(onu.isOnline()));
        return obj;
    }
}
