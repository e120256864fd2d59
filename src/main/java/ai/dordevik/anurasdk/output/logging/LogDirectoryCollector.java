package ai.dordevik.anurasdk.output.logging;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ai.dordevik.anurasdk.output.util.LogPathUtil;

/**
 * 로그 디렉토리 수집기 및 정리 클래스입니다.
 * 오늘 날짜 이전의 로그 파일을 삭제하며, 가장 최근 로그 파일 경로를 콜백으로 전송합니다.
 */
public final class LogDirectoryCollector
{
  public File logDirectory = null;
  public com.alipay.sdk.m.g0.a callback = null;

  public LogDirectoryCollector(String localPath, com.alipay.sdk.m.g0.a callback) {
    this.logDirectory = new File(localPath);
    this.callback = callback;
  }

  /**
   * Each call starts a new thread; cleanOldLogs is synchronized, so runs on one collector never
   * overlap.
   */
  public final void cleanupInBackground() {
    new Thread(new LogCleanupTask(this)).start();
  }

  public static void cleanupLogs(LogDirectoryCollector collector) throws JSONException {
    collector.cleanOldLogs();
  }

  public final synchronized void cleanOldLogs() throws JSONException {
    // 로그 디렉토리 경로가 없으면 리턴
    if (this.logDirectory == null) {
      return;
    }

    // 로그 디렉토리에 파일이 없으면 리턴
    if (!this.logDirectory.exists() || !this.logDirectory.isDirectory() || this.logDirectory.list().length == 0) {
      return;
    }

    // 로그 디렉토리의 파일명 리스트 구함
    List<String> fileList = new ArrayList<String>();
    String[] filenames = this.logDirectory.list();
    for (String filename : filenames) fileList.add(filename);
    // Sorted by name; with day-named files ending in ".log" this puts the oldest first, so the
    // last entry is the newest.
    Collections.sort(fileList);

    // 가장 나중 파일명 탐색
    String latestFilename = fileList.get(fileList.size() -1);
    int fileCount = fileList.size();

    // 오늘 날짜의 로그 파일은 제외
    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    Calendar calendar = Calendar.getInstance();
    Date date = calendar.getTime();
    // Today's file is never reported or deleted; if it is the only file, nothing happens.
    if (latestFilename.equals(dateFormat.format(date) + ".log"))
    {
      if (fileList.size() < 2) {
        // 업데이트 할 로그 파일이 없음
        return;
      }
      latestFilename = fileList.get(fileList.size() -2);
      fileCount -= 1;
    }

    final String path = LogPathUtil.joinPath(this.logDirectory.getAbsolutePath(), latestFilename);
    final String rawJson = buildErrorJson(path);
    if (!this.callback.logCollect(rawJson)) {
      fileCount -= 1;
    }

    // 최종 파일 빼고 나머지 삭제
    for (int i = 0; i < fileCount; i++) {
      File fileToDelete = new File(this.logDirectory, fileList.get(i));
      fileToDelete.delete();
    }
  }

  /**
   * Produces an object with type "id" and the path under "error"; returns an empty string if
   * building it fails.
   */
  public static String buildErrorJson(String filePath) {
    JSONObject root = new JSONObject();
    try {
      root.put("type", "id");
      root.put("error", filePath);
    }
    catch (Exception e) {
      return "";
    }
    return root.toString();
  }
}
