/*
 * Parses JSON text into an instance of a given class with fastjson, swallowing any exception.
 */
package androidapp.jellal.nuanxingnew.utils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson 解析
 */
public class FastJsonUtils {

    /**
     * json 字符串转对象, 解析失败返回 null
     */
    public static <T> T getObject(String jsonString, Class<T> cls) {
        T t = null;
        try {
            // Callers must check the result for null.
            t = JSON.parseObject(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
