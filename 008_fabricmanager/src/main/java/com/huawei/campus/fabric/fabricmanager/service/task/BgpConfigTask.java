/*
 * Wraps a BGP configuration request so it can run on another thread. It holds the BGP configs,
 * loopback details, the fabric entity and the site OSPF entities, and passes all four unchanged to
 * BgpThreadProcess.INSTANCE.startConfigBgp.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackDetail;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpThreadProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BgpConfigTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpConfigTask.class);
    private final List<LoopbackDetail> queryLoopbackInput;
    private final List<BgpConfigration> bgpConfigrations;
    private final FabricManagerEntity fabricEntity;
    /**
     * Holds the OSPF entities given as the constructor's ospfEntitys argument.
     */
    private final List<FabricSiteOspfEntity> entitys;

    public BgpConfigTask(List<BgpConfigration> bgpConfigrations, List<LoopbackDetail> queryLoopbackInput,
            FabricManagerEntity fabricEntity, List<FabricSiteOspfEntity> ospfEntitys) {
        this.queryLoopbackInput = queryLoopbackInput;
        this.bgpConfigrations = bgpConfigrations;
        this.fabricEntity = fabricEntity;
        this.entitys = ospfEntitys;
    }

    @Override
    public void run() {
        // Only BaseException is caught and logged. The executor running this task therefore sees
        // normal completion for it, while other runtime exceptions leave run() uncaught.
        try {
            LOGGER.info("enter startConfigBgpTask.");
            BgpThreadProcess.INSTANCE.startConfigBgp(bgpConfigrations, queryLoopbackInput, fabricEntity, entitys);
        } catch (BaseException e) {
            LOGGER.error("BgpConfigTask run error.[BaseException]: ", e);
        }
    }
}
