package json;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * The fastjson settings the app writes and reads its JSON with (tone config, theme, play state):
 * the shared serializer config, no filter, and the features that keep null and default fields out.
 */
public final class JsonSettings {

    /**
     * This is the shared global instance, so serializers registered on it elsewhere apply here
     * too.
     */
    public static final SerializeConfig serializeConfig = SerializeConfig.getGlobalInstance();

    public static final SerializeFilter[] filters = new SerializeFilter[0];

    /**
     * An object reached twice is written in full each time instead of as a "$ref". Objects written
     * with these settings must hold no cycles.
     */
    public static final SerializerFeature[] features = {SerializerFeature.DisableCircularReferenceDetect};

    private JsonSettings() {
    }
}
