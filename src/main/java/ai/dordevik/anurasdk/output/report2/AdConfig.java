/*
 * Holds ad attribution fields parsed from a JSON object by fromJson, which returns null for null
 * input.
 */
package ai.dordevik.anurasdk.output.report2;

import org.json.JSONObject;

public class AdConfig {

    public int campaignId;
    public String adCampaignId;
    public String adCpId;
    public String adAdId;
    public String adAName;

    public String projectName;
    public String promotionName;
    public String adCpName;

    public static AdConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        // Falls back to 0 when "cid" is missing or not numeric.
        config.campaignId = json.optInt("cid", 0);
        // isNull is true both for an absent key and for JSON null, so either case gives a Java
        // null rather than the text that optString would return.
        config.adCpId = json.isNull("ad_cpid") ? null : json.optString("ad_cpid");
        config.adAdId = json.isNull("ad_aid") ? null : json.optString("ad_aid");
        config.adCampaignId = json.isNull("ad_cid") ? null : json.optString("ad_cid");
        config.promotionName = json.isNull("promotion_name") ? null : json.optString("promotion_name");;
        config.projectName = json.isNull("project_name") ? null : json.optString("project_name");;
        config.adCpName = json.isNull("ad_cpname") ? null : json.optString("ad_cpname");;
        config.adAName = json.isNull("ad_aname") ? null : json.optString("ad_aname");;
        return config;
    }
}
