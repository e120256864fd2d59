/*
 * Writes comma-joined log lines to one file under a configured directory. Every method is static
 * synchronized, so calls run one at a time on the class lock. configure sets the shared directory,
 * file name and header. While StringUtil.isEmpty holds for the name or the header, writes are
 * dropped. log and logException each wrap one entry and pass it to writeEntries. writeEntries
 * builds the line, creates the directory and file when absent, and appends, or rewrites the file
 * once it would pass 50 KB.
 */
package ai.dordevik.anurasdk.output.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import ai.dordevik.anurasdk.output.util.StringUtil;

public abstract class FileLogger
{
  public static String logDirectory = "";
  public static String logFileName = "";
  public static String logHeader = "";

  public static synchronized void configure(String logDirectory, String logFileName, String logHeader) {
    FileLogger.logDirectory = logDirectory;
    FileLogger.logFileName = logFileName;
    FileLogger.logHeader = logHeader;
  }

  public static synchronized void log(String logData) {
    List<String> list = new ArrayList<String>();
    list.add(logData);
    writeEntries(list);
  }

  public static synchronized void logException(Throwable throwable) {
    List<String> list = new ArrayList<String>();
    // A null throwable still writes a line, with an empty entry after the header.
    String error = "";
    if (throwable != null) {
      Writer buffer = new StringWriter();
      PrintWriter writer = new PrintWriter(buffer);
      throwable.printStackTrace(writer);
      error = buffer.toString();
    }
    list.add(error);
    writeEntries(list);
  }

  public static synchronized void writeEntries(List<String> entries) {
    if (StringUtil.isEmpty(logFileName) || StringUtil.isEmpty(logHeader)) {
      // 로그 파일명 또는 로그 헤더가 정의되어 있지 않음
      return;
    }

    StringBuffer logBuffer = new StringBuffer();
    logBuffer.append(logHeader);
    for (String entry : entries) {
      // With header H and one entry x, the line becomes "H, x" followed by a newline.
      logBuffer.append( ", " + entry);
    }
    logBuffer.append("\n");

    try {
      File dir = new File(logDirectory);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      File file = new File(new File(logDirectory), logFileName);
      if (!file.exists()) {
        file.createNewFile();
      }
      long currentSize = file.length();
      Writer writer = null;
      // 파일 크기가 50KB를 넘으면 덮어쓰기
      if (logBuffer.length() + currentSize <= 50 * 1024) {
        writer = new FileWriter(file, true);
      }
      else {
        // Example: a 51,000-byte file plus a 300-character line exceeds 51,200, so the file is
        // truncated and holds only this line.
        writer = new FileWriter(file);
      }

      try {
        writer.write(logBuffer.toString());
        writer.flush();
      }
      finally {
        writer.close();
      }
    }
    catch (Exception e) { return; }
  }
}
