/*
 * One static, process-wide list of PlPageListener objects, starting empty.
 */
package ai.dordevik.anurasdk.output.login;

import com.callaren.phonelogin.data.PlPageListener;

import java.util.ArrayList;

public abstract class PendingRegistry {
    public static final ArrayList<PlPageListener> registry = new ArrayList<>();
}
