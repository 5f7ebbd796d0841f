/*
 * String-based helpers for URL query strings: appending parameters, parsing selected parameters
 * into a map with lowercase keys, reading one parameter as an int, and removing parameters by
 * regular-expression replacement. parseQueryParams and getIntParam share the rule that keys are
 * lowercased, so getIntParam expects a map built that way.
 */
package app.scan;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * URL工具类，用于处理URL参数的添加、解析和删除操作
 */
public class UrlUtils {

    /**
     * 向URL中添加查询参数
     * @param url 原始URL
     * @param paramsMap 要添加的参数映射，键为参数名，值为参数值
     * @return 添加参数后的URL
     */
    public static String appendParams(String url, Map<String, Object> paramsMap) {
        StringBuffer buffer = new StringBuffer();
        Set<String> keySet = paramsMap.keySet();
        for (String key : keySet) {
            // toString is called on every value, so values must be non-null. Pairs follow the
            // map's iteration order.
            String value = paramsMap.get(key).toString();
            buffer.append(key + "=" + value + "&");
        }
        String linkParams = buffer.toString();
        //没有参数时直接返回原始URL
        if (linkParams.isEmpty()) {
            return url;
        }
        // Trims the trailing &. For example, url a/b?x=1 with {y=2} gives a/b?x=1&y=2, and a/b
        // with no ? gives a/b?y=2.
        linkParams = linkParams.substring(0, linkParams.length() - 1);
        //拼接参数，判断参数里面是否包含?
        if (url.indexOf("?") >= 0) {
            url += ("&" + linkParams);
        } else {
            url += ("?" + linkParams);
        }
        return url;
    }

    /**
     * 从查询参数映射中获取整型值
     * @param queryParams 查询参数映射
     * @param key 参数键名
     * @param defaultValue 默认值，当获取失败时返回此值
     * @return 解析后的整型值，或默认值
     */
    public static int getIntParam(Map<String, String> queryParams, String key, int defaultValue) {
        if (queryParams == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // Lowercased to match the keys parseQueryParams stores, e.g. key Count looks up count.
        String valueStr = queryParams.get(key.toLowerCase());
        if (valueStr == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(valueStr);
        } catch (NumberFormatException e) {
            System.err.println("Failed to parse integer for key: " + key + ", value: " + valueStr + ", Error: " + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * 解析URL中的查询参数
     * @param url 待解析的URL
     * @param keys 要提取的参数名列表，为空时提取所有参数
     * @return 包含指定参数的映射，键为参数名（小写），值为参数值
     */
    public static Map<String, String> parseQueryParams(String url, String... keys) {
        Map<String, String> queryParams = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return queryParams;
        }
        int queryStart = url.indexOf("?");
        // A URL without ? or ending in ? yields an empty map.
        if (queryStart == -1 || queryStart == url.length() - 1) {
            return queryParams;
        }
        String queryString = url.substring(queryStart + 1);
        Set<String> keySet = null;
        if (keys != null && keys.length > 0) {
            keySet = new HashSet<>();
            for (String key : keys) {
                if (key != null && !TextUtils.isEmpty(key)) {
                    keySet.add(key.toLowerCase());
                }
            }
        }
        String[] pairs = queryString.split("&");
        for (String pair : pairs) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            // The limit of 2 keeps later = signs in the value, so a=b=c gives key a with value
            // b=c. A pair with no = is skipped, and a repeated key keeps its last value.
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                String key = keyValue[0].trim().toLowerCase();
                String value = keyValue[1].trim();
                if (keySet == null || keySet.contains(key)) {
                    queryParams.put(key, value);
                }
            }
        }
        return queryParams;
    }

    /**
     * 从URL中删除指定的查询参数
     * @param url 原始URL
     * @param keys 要删除的参数名列表
     * @return 删除参数后的URL
     */
    public static String removeQueryParams(String url, String... keys) {
        String result =  url;
        for (String key : keys) {
            // Removes each &key=value. The key must be followed directly by =, so removing a
            // leaves &ab=1 alone. Matching is case-sensitive, unlike parseQueryParams.
            result = result.replaceAll("&" + key + "=[^&]*", "");
            // A parameter right after ? is replaced together with the & that follows it. For
            // example, removing a turns p?a=1&b=2 into p?b=2, and p?a=1 into p?.
            result = result.replaceAll("\\?" + key + "=[^&]*&?", "?");
        }
        return result;
    }
}
