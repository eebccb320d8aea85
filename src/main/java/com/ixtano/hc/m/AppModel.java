package com.ixtano.hc.m;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game tells the SDK about itself: its app id, the server's base URL, the request path
 * of each host key (a channel may replace or add paths) and whether it is an H5 game.
 */
public class AppModel {

    private final Map<String, String> hosts = new HashMap<String, String>();
    private String appId;
    private String baseUrl;
    private String sdkModuleCode;
    private boolean h5;

    public AppModel() {
        hosts.put("config", "config");
        hosts.put("role", "role");
        hosts.put("identity", "identity");
    }

    public Map<String, String> getHosts() {
        return hosts;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** For example "http://127.0.0.1:8080/"; the host paths are appended to it. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getSdkModuleCode() {
        return sdkModuleCode;
    }

    public void setSdkModuleCode(String sdkModuleCode) {
        this.sdkModuleCode = sdkModuleCode;
    }

    public boolean isH5() {
        return h5;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }
}
