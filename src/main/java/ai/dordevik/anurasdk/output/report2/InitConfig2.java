/*
 * Holds the init strategy fields and converts them to and from a JSON object with short keys such
 * as "ma", "cpid", "aid", "cid", "jkey" and "jappkey". fromJson and toJson use the same set of
 * keys, so a copy saved with toJson reads back through fromJson with the same values.
 */
package ai.dordevik.anurasdk.output.report2;

import org.json.JSONException;
import org.json.JSONObject;

public class InitConfig2 {
    public String mediaAccount;
    public String channel;
    public String campaignProviderId;
    public String adGroupId;
    public String campaignId;
    public String promotionName;
    public String projectName;
    public String adCpName;
    public String adAName;
    public String content;
    public String jKey;
    public String jAppKey;

    /**
     * An absent key or a JSON null becomes a Java null for every string field.
     */
    public static InitConfig2 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        InitConfig2 config = new InitConfig2();
        config.mediaAccount = json.isNull("ma") ? null : json.optString("ma");
        config.channel = json.isNull("channel") ? null : json.optString("channel");
        config.campaignProviderId = json.isNull("cpid") ? null : json.optString("cpid");
        config.adGroupId = json.isNull("aid") ? null : json.optString("aid");
        config.campaignId = json.isNull("cid") ? null : json.optString("cid");
        config.promotionName = json.isNull("promotion_name") ? null : json.optString("promotion_name");;
        config.projectName = json.isNull("project_name") ? null : json.optString("project_name");;
        config.adCpName = json.isNull("ad_cpname") ? null : json.optString("ad_cpname");;
        config.adAName = json.isNull("ad_aname") ? null : json.optString("ad_aname");;
        config.content = json.isNull("content") ? null : json.optString("content");;
        config.jKey = json.isNull("jkey") ? null : json.optString("jkey");;
        config.jAppKey = json.isNull("jappkey") ? null : json.optString("jappkey");
        return config;
    }

    /**
     * config must not be null. With Android's org.json, putting a null value removes the key, so
     * null fields are left out of the output and fromJson reads them back as null.
     */
    public static JSONObject toJson(InitConfig2 config) {
        try {
            JSONObject json = new JSONObject();
            json.put("ma", config.mediaAccount);
            json.put("channel", config.channel);
            json.put("cpid", config.campaignProviderId);
            json.put("aid", config.adGroupId);
            json.put("cid", config.campaignId);
            json.put("promotion_name", config.promotionName);
            json.put("project_name", config.projectName);
            json.put("ad_cpname", config.adCpName);
            json.put("ad_aname", config.adAName);
            json.put("content", config.content);
            json.put("jkey", config.jKey);
            json.put("jappkey", config.jAppKey);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
