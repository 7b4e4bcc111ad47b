// Stand-in for androidx.profileinstaller's ProfileInstallerInitializer$Handler28Impl (package-private class).
package profile;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static Handler createAsync(Looper looper) { return null; }
}
