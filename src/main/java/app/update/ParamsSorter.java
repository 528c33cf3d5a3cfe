/*
 * Converts request parameters to strings and stores them in a TreeMap, so iteration follows key
 * order.
 */
package app.update;

import java.util.Map;
import java.util.TreeMap;

import api.ParamsProcessor;

/**
 * 请求参数排序
 */
public final class ParamsSorter implements ParamsProcessor {

    @Override
    public Map<String, String> sortParams(Map<String, Object> params) {
        Map<String, String> result = new TreeMap<>();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value is converted with toString, so a null value throws NullPointerException,
            // and the TreeMap rejects null keys.
            result.put(entry.getKey(), entry.getValue().toString());
        }
        return result;
    }
}
