// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.basecallback;

public class LicBaseCallbacks {
    private LicBaseCallbackPsRead psReadCallback;
    private LicBaseCallbackPsWrite psWriteCallback;
    private LicBaseCallbackGetEsn getEsnCallback;
    private LicBaseCallbackGetSysTime getSysTimeCallback;
    private LicBaseCallbackStartTimer startTimerCallback;
    private LicBaseCallbackStopTimer stopTimerCallback;

    public LicBaseCallbackPsRead getPsReadCallback() {
        return psReadCallback;
    }

    public void setPsReadCallback(LicBaseCallbackPsRead psReadCallback) {
        this.psReadCallback = psReadCallback;
    }

    public LicBaseCallbackPsWrite getPsWriteCallback() {
        return psWriteCallback;
    }

    public void setPsWriteCallback(LicBaseCallbackPsWrite psWriteCallback) {
        this.psWriteCallback = psWriteCallback;
    }

    public LicBaseCallbackGetEsn getGetEsnCallback() {
        return getEsnCallback;
    }

    public void setGetEsnCallback(LicBaseCallbackGetEsn getEsnCallback) {
        this.getEsnCallback = getEsnCallback;
    }

    public LicBaseCallbackGetSysTime getGetSysTimeCallback() {
        return getSysTimeCallback;
    }

    public void setGetSysTimeCallback(LicBaseCallbackGetSysTime getSysTimeCallback) {
        this.getSysTimeCallback = getSysTimeCallback;
    }

    public LicBaseCallbackStartTimer getStartTimerCallback() {
        return startTimerCallback;
    }

    public void setStartTimerCallback(LicBaseCallbackStartTimer startTimerCallback) {
        this.startTimerCallback = startTimerCallback;
    }

    public LicBaseCallbackStopTimer getStopTimerCallback() {
        return stopTimerCallback;
    }

    public void setStopTimerCallback(LicBaseCallbackStopTimer stopTimerCallback) {
        this.stopTimerCallback = stopTimerCallback;
    }
}
