/*
 * Holds the EDCA parameters for one access category and turns them into a generated EdcaBuilder.
 * The flat ecwMin and ecwMax fields are packed into a nested Ecw object, while ac, aifsn,
 * txoplimit and ackPolicy are copied one to one. toString prints all six fields in brackets for
 * logging.
 */
package com.huawei.ap.groupradio.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents.EdcaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents.edca.EcwBuilder;

public class EdcaContent {
    
    private String ac;

    private Integer aifsn;

    private Integer ecwMin;

    private Integer ecwMax;

    private Integer txoplimit;

    private String ackPolicy;
    
    

    public EdcaBuilder convertToEdcaBuilder(){
        EdcaBuilder builder = new EdcaBuilder();
        builder.setAc(ac);
        builder.setAifsn(aifsn);
        builder.setTxoplimit(txoplimit);
        // The minimum and maximum are put into their own Ecw child, which is built in full before
        // it is attached. Changing ecwMin or ecwMax after this call therefore does not change the
        // builder that was returned.
        EcwBuilder ecwBuilder = new EcwBuilder();
        ecwBuilder.setMin(ecwMin);
        ecwBuilder.setMax(ecwMax);
        builder.setEcw(ecwBuilder.build());
        builder.setAckPolicy(ackPolicy);
        return builder;
    }

    @Override
    public String toString() {
        return "[" + "ac='" + ac + '\'' + ", aifsn=" + aifsn + ", ecwMin=" + ecwMin + ", ecwMax=" + ecwMax
            + ", txoplimit=" + txoplimit + ", ackPolicy='" + ackPolicy + '\'' + ']';
    }

    public String getAc() {
        return ac;
    }

    public Integer getAifsn() {
        return aifsn;
    }

    public Integer getEcwMin() {
        return ecwMin;
    }

    public Integer getEcwMax() {
        return ecwMax;
    }

    public Integer getTxoplimit() {
        return txoplimit;
    }

    public String getAckPolicy() {
        return ackPolicy;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setAifsn(Integer aifsn) {
        this.aifsn = aifsn;
    }

    public void setEcwMin(Integer ecwMin) {
        this.ecwMin = ecwMin;
    }

    public void setEcwMax(Integer ecwMax) {
        this.ecwMax = ecwMax;
    }

    public void setTxoplimit(Integer txoplimit) {
        this.txoplimit = txoplimit;
    }

    public void setAckPolicy(String ackPolicy) {
        this.ackPolicy = ackPolicy;
    }
}
