/*
 * Holds a string value and an optional boolean flag, where null means unset; getFlag reads unset
 * as false, and valueEquals answers false for null or empty input.
 */
package ai.dordevik.anurasdk.output.cache;

import android.text.TextUtils;

public class FlagPreference {

    public String value;
    public Boolean flag;

    public void setFlag (boolean i) {flag = i;}
    public boolean hasFlag() { return flag != null; }
    public boolean valueEquals(String b) { if(TextUtils.isEmpty(b)) return false; return TextUtils.equals(value, b);}
    public void setValue(String b) { this.value = b;}
    public boolean getFlag() { return flag != null ? flag : false;}

}
