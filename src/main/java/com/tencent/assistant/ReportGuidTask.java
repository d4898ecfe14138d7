package com.tencent.assistant;

import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the phone GUID with the IMEI, for a device whose SIM gave no IMSI, so the two can be matched.
 */
final class ReportGuidTask implements Runnable {

    final String imei;

    ReportGuidTask(String imei) {
        this.imei = imei;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("B1", imei);
        params.put("B2", Global.getPhoneGuid());
        UserAction.onUserAction("report_guid", true, -1L, -1L, params, true);
    }
}
