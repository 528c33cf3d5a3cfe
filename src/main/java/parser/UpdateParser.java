/*
 * Turns the update server's JSON text into an UpdateEntity, filling its version fields and the
 * download entity's url, size and MD5 from the answer.
 */
package parser;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.json.JSONException;
import org.json.JSONObject;

import updater.UpdateConfig;
import updateutil.VersionHelper;

/**
 * 版本更新解析器: reads the update server's answer, e.g.
 * {"versionCode":2,"versionName":"0.3.0","updateContent":"...","downloadUrl":"http://...apk",
 * "apkSize":1024,"apkMd5":"..."}. There is an update when its versionCode is above the installed one.
 */
public class UpdateParser {

    public UpdateEntity parseJson(String json) throws JSONException {
        JSONObject answer = new JSONObject(json);
        UpdateEntity entity = new UpdateEntity();
        // versionCode is the only required key: getInt throws JSONException when it is missing,
        // while the opt reads fall back to an empty string or 0.
        entity.versionCode = answer.getInt("versionCode");
        entity.versionName = answer.optString("versionName");
        entity.updateContent = answer.optString("updateContent");
        // With an installed code of 1 and an answer of 2, hasUpdate is true; an equal code gives
        // false.
        entity.hasUpdate = entity.versionCode > VersionHelper.getVersionCode(UpdateConfig.get().application);
        // The entity's existing download object is filled in place.
        DownloadEntity download = entity.downloadEntity;
        download.downloadUrl = answer.optString("downloadUrl");
        download.size = answer.optLong("apkSize");
        download.md5 = answer.optString("apkMd5");
        return entity;
    }
}
