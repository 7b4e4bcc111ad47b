// Stand-in for the delayed-install Runnable of androidx.profileinstaller's ProfileInstallerInitializer (private lambda).
package profile;

import android.content.Context;

public final class ProfileInstallTask implements Runnable {
    public ProfileInstallTask(Context context, int kind) {}

    @Override
    public void run() {}
}
