/*
 * Holds one event's seven string fields and renders them as one comma-separated line prefixed by
 * the current local time.
 */
package ai.dordevik.anurasdk.output.logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ai.dordevik.anurasdk.output.util.StringUtil;

public final class LogRecord
{
  public String deviceId = null;
  public String userId = null;
  public String eventName = null;
  public String eventValue = null;
  public String screen = null;
  public String resultCode = null;
  public String note = null;

  public LogRecord(String deviceId, String userId, String eventName, String eventValue, String screen, String resultCode, String note)
  {
    this.deviceId = deviceId;
    this.userId = userId;
    this.eventName = eventName;
    this.eventValue = eventValue;
    this.screen = screen;
    this.resultCode = resultCode;
    this.note = note;
  }

  @Override
  public final String toString() {
    // The timestamp is taken when toString runs, not at construction, as 17 digits: year, month,
    // day, hour, minute, second and millisecond.
    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    Calendar calendar = Calendar.getInstance();

    StringBuffer sb = new StringBuffer();
    sb.append(dateFormat.format(calendar.getTime()));
    // Values are appended as they are, and a null one appears as the text null.
    sb.append("," + this.deviceId);
    sb.append("," + this.userId);
    sb.append("," + this.eventName);
    sb.append("," + this.eventValue);
    // Screen, result code and note keep at most their first 20 characters. A 25-character value
    // loses its last 5, while values of 20 or fewer pass unchanged.
    sb.append("," + (!StringUtil.isEmpty(this.screen) && this.screen.length() >= 20 ? this.screen.substring(0, 20) : this.screen));
    sb.append("," + (!StringUtil.isEmpty(this.resultCode) && this.resultCode.length() >= 20 ? this.resultCode.substring(0, 20) : this.resultCode));
    sb.append("," + (!StringUtil.isEmpty(this.note) && this.note.length() >= 20 ? this.note.substring(0, 20) : this.note));

    return sb.toString();
  }
}
