package com.prirara.sdk.json;

import com.alibaba.fastjson.JSON;

/**
 * JSON to and from objects, through fastjson.
 */
public class JsonSerializer {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    /**
     * Output follows fastjson's default settings.
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
