/*
 * Holds app settings in one lazily created shared object: the ad unit ids that AdHelper reads, the
 * update-prompt fields, and connection-check and timeout settings with built-in defaults. Every
 * field is plain state with a getter and a setter. Callers fill it through the setters and reach
 * it through getInstance. Ad unit ids stay null until set, and AdHelper treats null the same as an
 * empty id, so that ad flow does nothing.
 */
package com.valtavo.eu2vpn.Helper;

public class Configs {

    private String nativeAd;
    private String rewarded;
    private String splash;
    private String dcunit;
    private String bcunit;
    private String acunit;
    private String appId;
    private String downLink;
    /**
     * Default address for the traffic check, replaced through setCheckTrafficUrl.
     */
    private String checkTrafficUrl = "http://ip-api.com/json/";

    public String getCheckTrafficUrl() {
        return checkTrafficUrl;
    }

    public void setCheckTrafficUrl(String checkTrafficUrl) {
        this.checkTrafficUrl = checkTrafficUrl;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Stays 0 until setVersion is called; isForceUpdate likewise stays 0, and updateText and
     * buttonText stay null until set.
     */
    private long version;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    private int isForceUpdate;

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    private String updateText;
    private String buttonText;

    public boolean getShouldVerifyConnection() {
        return shouldVerifyConnection;
    }

    public void setShouldVerifyConnection(boolean shouldVerifyConnection) {
        this.shouldVerifyConnection = shouldVerifyConnection;
    }

    public int getCheckTrafficTimeout() {
        return checkTrafficTimeout;
    }

    public void setCheckTrafficTimeout(int checkTrafficTimeout) {
        this.checkTrafficTimeout = checkTrafficTimeout;
    }

    /**
     * Defaults that hold until a setter replaces them: connection verification on, a check timeout
     * of 3000 and 3 retries.
     */
    private boolean shouldVerifyConnection = true;
    private int checkTrafficTimeout = 3000;

    public int getCheckTrafficRetryCount() {
        return checkTrafficRetryCount;
    }

    public void setCheckTrafficRetryCount(int checkTrafficRetryCount) {
        this.checkTrafficRetryCount = checkTrafficRetryCount;
    }

    private int checkTrafficRetryCount = 3;

    public int getSplashTimeOut() {
        return splashTimeOut;
    }

    public void setSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
    }

    /**
     * Default of 10000; AdHelper's own load timers use a fixed 10000 ms and do not read this
     * value.
     */
    private int splashTimeOut = 10000;

    public long getAfterShowTimeout() {
        return afterShowTimeout;
    }

    public void setAfterShowTimeout(long afterShowTimeout) {
        this.afterShowTimeout = afterShowTimeout;
    }

    /**
     * Like appInBackgroundTimeout below with its 60000, this default of 300000 holds until its
     * setter is called.
     */
    private long afterShowTimeout = 300000;

    public long getAppInBackgroundTimeout() {
        return appInBackgroundTimeout;
    }

    public void setAppInBackgroundTimeout(long appInBackgroundTimeout) {
        this.appInBackgroundTimeout = appInBackgroundTimeout;
    }

    private long appInBackgroundTimeout = 60000;

    public String getDownLink() {
        // Only an empty downLink switches to the fixed default; null is returned unchanged.
        if("".equals(downLink)){
            return "http://downloads.example";
        }
        return downLink;
    }

    public void setDownLink(String downLink) {
        this.downLink = downLink;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getRewarded() {
        return rewarded;
    }

    public void setRewarded(String rewarded) {
        this.rewarded = rewarded;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public String getDcunit() {
        return dcunit;
    }

    public void setDcunit(String dcunit) {
        this.dcunit = dcunit;
    }

    public String getBcunit() {
        return bcunit;
    }

    public void setBcunit(String bcunit) {
        this.bcunit = bcunit;
    }

    public String getAcunit() {
        return acunit;
    }

    public void setAcunit(String acunit) {
        this.acunit = acunit;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The private constructor records itself as the shared instance, so getInstance is the only
     * way to obtain one from outside this class.
     */
    private Configs() {
        instance = this;
    }

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static Configs getInstance() {
        if (instance == null) {
            instance = new Configs();
        }
        return instance;
    }

    private static Configs instance;
}
