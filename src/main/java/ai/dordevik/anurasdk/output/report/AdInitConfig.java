/*
 * Holds ad-attribution settings read from a JSON object; fromJson copies twelve keys into public
 * string fields, and ReportPrefs.getInitConfig uses it to rebuild a stored config.
 */
package ai.dordevik.anurasdk.output.report;

import org.json.JSONObject;

public class AdInitConfig {
    public String mediaAccount;
    public String channel;
    public String cpid;
    public String aid;
    public String cid;
    public String promotionName;
    public String projectName;
    public String adCpName;
    public String adAName;
    public String content;
    public String jkey;
    public String jappKey;

    /**
     * Returns null for a null object. For each key, isNull is true both when the key is missing
     * and when it holds JSON null, so such fields stay null instead of the empty string optString
     * would give. Non-string values such as 42 are stored as their text, "42".
     */
    public static AdInitConfig fromJson(JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }

        AdInitConfig adInitConfig = new AdInitConfig();
        // The short key "ma" fills mediaAccount; each other field is read from a key close to its
        // own name.
        adInitConfig.mediaAccount = jsonObject.isNull("ma") ? null : jsonObject.optString("ma");
        adInitConfig.channel = jsonObject.isNull("channel") ? null : jsonObject.optString("channel");
        adInitConfig.cpid = jsonObject.isNull("cpid") ? null : jsonObject.optString("cpid");
        adInitConfig.aid = jsonObject.isNull("aid") ? null : jsonObject.optString("aid");
        adInitConfig.cid = jsonObject.isNull("cid") ? null : jsonObject.optString("cid");
        adInitConfig.promotionName = jsonObject.isNull("promotion_name") ? null : jsonObject.optString("promotion_name");
        adInitConfig.projectName = jsonObject.isNull("project_name") ? null : jsonObject.optString("project_name");
        adInitConfig.adCpName = jsonObject.isNull("ad_cpname") ? null : jsonObject.optString("ad_cpname");
        adInitConfig.adAName = jsonObject.isNull("ad_aname") ? null : jsonObject.optString("ad_aname");
        adInitConfig.content = jsonObject.isNull("content") ? null : jsonObject.optString("content");
        adInitConfig.jkey = jsonObject.isNull("jkey") ? null : jsonObject.optString("jkey");
        adInitConfig.jappKey = jsonObject.isNull("jappkey") ? null : jsonObject.optString("jappkey");
        return adInitConfig;
    }
}
