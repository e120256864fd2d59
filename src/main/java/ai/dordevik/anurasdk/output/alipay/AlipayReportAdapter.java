/*
 * Lazily builds one shared adapter plus a static reporter from ReportServiceFactory. It then
 * forwards report requests and log messages to that reporter, converting each ReportRequest to a
 * DataReportRequest going in and the reply to a ReportResult coming out.
 */
package ai.dordevik.anurasdk.output.alipay;

import ai.dordevik.anurasdk.output.report.ReportModelConverter;
import ai.dordevik.anurasdk.output.report.ReportRequest;
import ai.dordevik.anurasdk.output.report.ReportResult;
import ai.dordevik.anurasdk.output.service.ReportServiceFactory;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class AlipayReportAdapter implements com.alipay.sdk.m.g0.a {
  public static com.alipay.sdk.m.d0.a reporter;
  public static com.alipay.sdk.m.g0.a instance;

  public static com.alipay.sdk.m.g0.a getInstance(final Context context, final String secretKey) {
    if (context == null) {
      return null;
    }
    // Only the first call with a non-null context builds the reporter, so keys passed on later
    // calls are ignored.
    if (instance == null) {
      reporter = ReportServiceFactory.create(context, secretKey);
      instance = new AlipayReportAdapter();
    }
    return instance;
  }

  @Override
  public ReportResult a(ReportRequest request) throws InterruptedException {
    DataReportRequest dataReportRequest = ReportModelConverter.toDataReportRequest(request);
    return ReportModelConverter.toReportResult(reporter.a(dataReportRequest));
  }

  @Override
  public boolean logCollect(String message) throws JSONException {
    return reporter.logCollect(message);
  }
}
