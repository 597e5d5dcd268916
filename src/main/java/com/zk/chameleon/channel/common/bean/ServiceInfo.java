/*
 * Builds the shared request parameters for server calls and signs parameter maps with an MD5
 * digest keyed by values from SdkInfo. getServerPublicParams supplies app id, channel and time.
 * putSign or putSignAndExtraData then sign the map's current entries and add the result, mutating
 * and returning the same map. getChannelSign uses the same scheme but appends the agent key
 * instead of the app key.
 */
package com.zk.chameleon.channel.common.bean;

import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.MapUtil;
import com.zk.chameleon.channel.utils.TimeUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Server request info
 */
public class ServiceInfo {
    public static Map<String, Object> getServerPublicParams() {
        // TreeMap keeps keys in natural order; the values come from SdkInfo, so SdkInfo.init must
        // have run.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        params.put("time", TimeUtil.unixTimeString());
        return params;
    }

    public static String getSign(Map<String, Object> params){
        Map<String, Object> sortedParams = MapUtil.sortMapByKey(params);
        StringBuilder original_sign = new StringBuilder("");
        for(Map.Entry<String, Object> entry : sortedParams.entrySet()){
            // Each entry becomes key=value&, with the value turned to text by concatenation, so a
            // null value appears as null. For example, {a=1, b=2} gives a=1&b=2 once the trailing
            // & is removed, and the key is then appended with no separator before hashing.
            original_sign.append(entry.getKey() + "=" + entry.getValue() +"&");
        }
        // Drops the final &; an empty map leaves no character to remove, so at least one entry is
        // required.
        original_sign.deleteCharAt(original_sign.length()-1);
        // logged before the app key is appended so the key never reaches the log
        LogUtil.d("original_sign = " + original_sign);
        original_sign.append(SdkInfo.getInstance().getUnionAppKey());
        return EncryptUtil.md5(original_sign.toString());
    }

    public static String getChannelSign(Map<String, Object> params){
        Map<String, Object> sortedParams = MapUtil.sortMapByKey(params);
        StringBuilder original_sign = new StringBuilder("");
        for(Map.Entry<String, Object> entry : sortedParams.entrySet()){
            original_sign.append(entry.getKey() + "=" + entry.getValue() +"&");
        }
        original_sign.deleteCharAt(original_sign.length()-1);
        // logged before the agent key is appended so the key never reaches the log
        LogUtil.d("test original_sign = " + original_sign);
        original_sign.append(SdkInfo.getInstance().getAgentAppKey());
        return EncryptUtil.md5(original_sign.toString());
    }

    public static Map<String, Object> putSignAndExtraData(Map<String, Object> map){
        // The signature is computed before sign and extra are added, so neither key is covered by
        // it.
        String sign = getSign(map);
        map.put("sign", sign);
        map.put("extra", DeviceInfo.getInstance().getExtraData());
        return map;
    }
    public static Map<String, Object> putSign(Map<String, Object> map){
        String sign = getSign(map);
        map.put("sign", sign);
        return map;
    }
}
