package utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.blankj.utilcode.util.SPUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;

import okhttp3.HttpUrl;

/**
 * Stand-in for the update library's text helpers (XUpdate is refused by the registry), and the
 * update server setting.
 */
public final class UpdateUtils {

    /** Preference (file "data") with the update server's base URL, e.g. http://localhost:8080. */
    public static final String SERVER_KEY = "updateServer";

    private UpdateUtils() {
    }

    /** The prompt text: the size of the new version and its notes. */
    public static String getUpdateContent(Context context, UpdateEntity updateEntity) {
        StringBuilder content = new StringBuilder();
        long size = updateEntity.downloadEntity.size;
        if (size > 0) {
            content.append("新版本大小：").append(Formatter.formatShortFileSize(context, size)).append("\n\n");
        }
        if (!TextUtils.isEmpty(updateEntity.updateContent)) {
            content.append(updateEntity.updateContent);
        }
        return content.toString();
    }

    /**
     * The url with scheme, host and port of the update server setting when one is set; else the
     * url as given.
     */
    public static String serverUrl(String url) {
        HttpUrl server = HttpUrl.parse(SPUtils.getInstance("data").getString(SERVER_KEY, ""));
        HttpUrl target = HttpUrl.parse(url);
        if (server == null || target == null) {
            return url;
        }
        return target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }
}
