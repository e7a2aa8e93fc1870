package com.lanlevio.common.util;

import com.solvivo.admob.mkitmoblib.AdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The records of the ad logs: which ad (type, id, place) and what happened to it (code: "0" shown
 * or clicked, "1" cached image missing, "3" image failed, "4" cache expired).
 */
public class AdRecordSender {

    /** One ad's record, as the ad logs take it. */
    public JSONArray buildRecord(String atype, String adId, String location, String code) {
        return new JSONArray().put(record(atype, adId, location, code));
    }

    /** Sends one show log for several ads with the same code. */
    public void sendRecords(List<String> atypes, List<String> locations, List<String> ids, String code) {
        JSONArray records = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            records.put(record(atypes.get(i), ids.get(i), locations.get(i), code));
        }
        if (records.length() > 0) {
            new AdManager().sendShowLog(null, "0", records);
        }
    }

    private static JSONObject record(String atype, String adId, String location, String code) {
        JSONObject record = new JSONObject();
        try {
            record.put("atype", atype).put("adId", adId).put("location", location).put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return record;
    }
}
