package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view SDK's geolocation permission callback, answered by the chrome
 * client for an origin.
 */
public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
