/*
 * Parses an update-check JSON reply into public fields and returns itself, or returns null when
 * the text is not valid JSON.
 */
package com.jalvatia.v4.stream;

import com.zalnera.android.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckResult {
    public boolean result;
    public String message;
    public String display;
    public boolean fulldump;
    public boolean updump;
    public int uptype;


    public String fulldumpUrl;

    public String upUrl;

    public String fulldumpReport;

    public UpdateCheckResult parse(String str) {

        try {
            // If this constructor throws, no field has been changed yet, because the opt calls
            // after it do not throw. Missing keys give false, "" or 0. The keys are lower-case;
            // for example "fulldumpurl" fills fulldumpUrl.
            JSONObject jsonObject = new JSONObject(str);
            result = jsonObject.optBoolean("result");
            message = jsonObject.optString("message");
            display = jsonObject.optString("display");
            fulldump = jsonObject.optBoolean("fulldump");
            fulldumpUrl = jsonObject.optString("fulldumpurl");

            fulldumpReport = jsonObject.optString("fulldumpreport");

            updump = jsonObject.optBoolean("updump");

            uptype = jsonObject.optInt("uptype");

            upUrl = jsonObject.optString("upurl");

        } catch (JSONException e) {
            AppLog.error("devuser " + e);
            return null;
        }
        return this;
    }
}
