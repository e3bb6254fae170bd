/*
 * Reads per-channel push parameters from an encrypted asset and serves them by channel. init loads
 * the asset into the static configs map, replacing any earlier result, and getParams looks up a
 * channel's string map and wraps it in PushParams. A failed or skipped load leaves configs null,
 * so getParams then returns null for every channel.
 */
package com.zeus.message.push.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.KeyType;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.message.api.PushChannel;
import com.zeus.message.entity.PushParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushConfigLoader {
    private static Map<String, Map<String, String>> configs = null;
    private static final String tag = "com.zeus.message.push.config.PushConfigLoader";

    public static PushParams getParams(PushChannel channel) {
        if (channel == null) {
            return null;
        }

        if (configs == null) {
            return null;
        }

        // A channel missing from the file gives a null map here, which is still wrapped, so the
        // caller gets a PushParams rather than null.
        Map<String, String> param = configs.get(channel.getChannel());
        return new PushParams(param);
    }

    private static Map<String, Map<String, String>> loadConfig(Context context, String filePath) {
        if ((context == null) || (TextUtils.isEmpty(filePath))) {
            return null;
        }

        // Any other file name is refused, so this loader only ever reads the one asset that init
        // passes.
        if (!"ares_push_config.properties".equals(filePath)) {
            return null;
        }

        ByteArrayOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filePath);
            outputStream = new ByteArrayOutputStream();
            // Copies the stream in 1024-byte chunks until read returns -1, giving the whole asset
            // as bytes whatever its size.
            byte[] data = new byte[1024];
            int len;
            while ((len = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, len);
            }
            outputStream.flush();

            String jsonString = new String(outputStream.toByteArray(), "UTF-8");

            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }

            // the asset holds encrypted Base64 text of a JSON array
            String decrypt = ZeusSDK.getInstance().decryption(jsonString, KeyType.TYPE_B);
            byte[] decode = Base64Utils.decode(decrypt);
            String jsonStr = new String(decode, "UTF-8");

            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }

            JSONArray jsonArray = JSON.parseArray(jsonStr);
            if (jsonArray == null) {
                return null;
            }

            Map<String, Map<String, String>> config = new HashMap<>();


            // Each array element becomes a map of its keys to string values, stored under its
            // pushChannel value; e.g. [{"pushChannel":"a","k":"1"}] yields {a={pushChannel=a,
            // k=1}}. Elements without pushChannel are dropped, and a later element with the same
            // channel replaces an earlier one.
            for (int i = 0; i < jsonArray.size(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, String> item = new HashMap<>();
                String pushChannel = null;
                Iterator<Map.Entry<String, Object>> iterator =
                        jsonObject.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    if ("pushChannel".equals(entry.getKey())) {
                        pushChannel = (String) entry.getValue();
                    }
                    // The cast requires every value to be a JSON string; a number or nested object
                    // throws ClassCastException, which the catch below turns into a null result
                    // for the whole file.
                    item.put(entry.getKey(), (String) entry.getValue());
                }
                if (!TextUtils.isEmpty(pushChannel)) {
                    config.put(pushChannel, item);
                }
            }
            return config;
        } catch (Exception e) {
            LogUtils.w(tag, "[load push param exception] " + e.getMessage());
        } finally {
            IoUtils.close(outputStream);
            IoUtils.close(inputStream);
        }
        return null;
    }

    public static void init(Context context) {

        configs = loadConfig(context, "ares_push_config.properties");
    }


}
