package installer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import static android.content.pm.PackageInstaller.EXTRA_STATUS;
import static android.content.pm.PackageInstaller.STATUS_FAILURE;
import static android.content.pm.PackageInstaller.STATUS_PENDING_USER_ACTION;

/**
 * Stand-in for the update library's installer (XUpdate is refused by the registry): hands an APK
 * to the platform's package installer in a session. When the platform asks the user to confirm,
 * its confirm screen is started.
 */
public final class PackageInstaller {
    public static final String ACTION_STATUS = "com.zj.ruokeplayer.INSTALL_STATUS";

    private static Context registeredOn;

    private PackageInstaller() {
    }

    public static boolean install(Context context, File apk) throws IOException {
        Context app = context.getApplicationContext();
        android.content.pm.PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        int sessionId = installer.createSession(new android.content.pm.PackageInstaller.SessionParams(
                android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        try (android.content.pm.PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(apk);
                 OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                session.fsync(out);
            }
            listenForStatus(app);
            Intent status = new Intent(ACTION_STATUS).setPackage(app.getPackageName());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            session.commit(PendingIntent.getBroadcast(app, sessionId, status, flags).getIntentSender());
        }
        return true;
    }

    private static synchronized void listenForStatus(Context app) {
        if (registeredOn == app) {
            return;
        }
        registeredOn = app;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (intent.getIntExtra(EXTRA_STATUS, STATUS_FAILURE) == STATUS_PENDING_USER_ACTION && confirm != null) {
                    context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_STATUS);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }
}
