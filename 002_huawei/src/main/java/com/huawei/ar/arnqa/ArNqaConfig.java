/*
 * Holds one NQA ping test's settings as a mutable bean and turns them into the generated YANG
 * ArnqaBusiness model. ArNqaUtil fills instances from stored Arnqa entries through the setters.
 * covert2ArnqaBusiness goes the other way and wraps the values in a one-element list. Any field
 * may stay null, because the query methods return an instance even when no stored entry matched.
 */
package com.huawei.ar.arnqa;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.Arnqa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.ArnqaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * NQA配置封装类
 * 
 */
public class ArNqaConfig {

    /**
     * Written as the type of every Arnqa this class builds; it holds the same text as
     * ArNqaConstants.PING.
     */
    private static final String PING = "ping";

    /**
     * Matched against stored entry ids by the ArNqaUtil query methods.
     */
    private String id;

    private String adminName;

    private String testName;

    private String sourceInterface;

    private String nextHop;

    private String destination;

    private Integer count;

    private Integer frequency;

    private Integer interval;

    private Integer nqaTimeout;

    /**
     * Filled from a stored entry; covert2ArnqaBusiness does not read it and writes false instead.
     */
    private boolean stop;

    /**
     * Filled from a stored entry by the query methods; covert2ArnqaBusiness does not read it.
     */
    private String result;

    @Override
    public String toString() {
        return "ArNqaConfig testName=" + testName + ", sourceInterface=" + sourceInterface + ", nextHop=" +
                nextHop + ", aclName=" + count + ", frequency=" + frequency + ", interval" + interval + ", timeout"
                + nqaTimeout + ", stop" + stop + ", result" + result;
    }

    /**
     * arnqaBusiness
     * 
     * @param admName admName
     * @param logicInterface logicInterface
     * @param operation operation
     * @param nextHopDhcp nextHopDhcp
     * @param nexHop nexHop
     * @return ArnqaBusiness
     */
    public ArnqaBusiness covert2ArnqaBusiness(String admName, String logicInterface, OperationBase operation,
                                              boolean nextHopDhcp, String nexHop) {
        // The admin name, logical interface, next hop and next-hop DHCP flag come from the
        // arguments, not from the adminName and nextHop fields, so setting those fields does not
        // change the built model.
        ArnqaBuilder arnqaBuilder = new ArnqaBuilder();
        arnqaBuilder.setId(id);
        arnqaBuilder.setAdminName(admName);
        arnqaBuilder.setCount(count);
        arnqaBuilder.setFrequency(frequency);
        arnqaBuilder.setInterval(interval);
        arnqaBuilder.setDestination(destination);
        // A built entry always starts as not tested and not stopped, whatever the result and stop
        // fields hold.
        arnqaBuilder.setResult("not tested");
        arnqaBuilder.setSourceInterface(sourceInterface);
        // The logicInterface argument fills the PPPoE interface leaf.
        arnqaBuilder.setPppoeInterface(logicInterface);
        arnqaBuilder.setStop(false);
        arnqaBuilder.setTestName(testName);
        arnqaBuilder.setNexthopDhcp(nextHopDhcp);
        arnqaBuilder.setTimeout(nqaTimeout);
        arnqaBuilder.setType(PING);
        arnqaBuilder.setOperation(operation);
        arnqaBuilder.setNextHop(nexHop);
        // Exactly one entry is wrapped; merging it with other stored entries is left to the
        // caller, for example ArNqaUtil.convertTotalConfigList.
        List<Arnqa> arnqas = new ArrayList<Arnqa>();
        arnqas.add(arnqaBuilder.build());
        ArnqaBusinessBuilder arnqaBusinessBuilder = new ArnqaBusinessBuilder();
        arnqaBusinessBuilder.setArnqa(arnqas);
        return arnqaBusinessBuilder.build();
    }

    public String getId() {
        return id;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getTestName() {
        return testName;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public String getNextHop() {
        return nextHop;
    }

    public String getDestination() {
        return destination;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public Integer getInterval() {
        return interval;
    }

    public Integer getNqaTimeout() {
        return nqaTimeout;
    }

    public boolean isStop() {
        return stop;
    }

    public String getResult() {
        return result;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setSourceInterface(String sourceInterface) {
        this.sourceInterface = sourceInterface;
    }

    public void setNextHop(String nextHop) {
        this.nextHop = nextHop;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setNqaTimeout(Integer nqaTimeout) {
        this.nqaTimeout = nqaTimeout;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
