/*
 * Builds a request signature from an object's String fields using reflection. generateSign asks
 * generateParamDict for a name-to-value table of the request's own non-null String fields, sorts
 * the names, and joins each lowercased pair into one string. That string is wrapped in the private
 * key on both sides and hashed with MD5Encoder. Any exception during the work is logged and gives
 * an empty signature.
 */
package cao.huasheng.fx.managers;

import android.util.Log;

import cao.huasheng.fx.https.base.RequestBase;
import cao.huasheng.fx.utils.LogUtils;
import cao.huasheng.fx.utils.MD5Encoder;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class SignatureManager {
    /**
     * Placed both before and after the parameter string, so the exact same text must be used on
     * the verifying side.
     */
    private static String _signPrivateKey = "YOUR_SIGN_PRIVATE_KEY";       //签名私钥

    public static <T extends RequestBase> String generateSign(T request) {
        String sign = "";
        Log.i("SignatureManager", "start to verifySign!");

        try {
            Dictionary<String, String> paraDict = generateParamDict(request);
            List<String> paramKeys = Collections.list(paraDict.keys());     //从集合创建数组，添加所有地元素
            // Sorting happens before lowercasing and uses case-sensitive String order, so "Zone"
            // sorts ahead of "age" even though both are lowercased in the output.
            Collections.sort(paramKeys);        //将列表按字母表顺序排列

            String signOriginalString = "";
            for (String k : paramKeys) {
                // Pairs are joined with no separator: for page="2" and userId="AB", the sorted
                // keys give "page=2userid=ab".
                signOriginalString += String.format("%s=%s", k.toLowerCase(), paraDict.get(k).toLowerCase());  //键和值都转为小写后拼接
                LogUtils.d(signOriginalString);
            }
            //将私钥、字符串、私钥拼接传入MD5方法，返回MD5方法加密后的值
            sign = MD5Encoder.encode(_signPrivateKey + signOriginalString + _signPrivateKey);



        } catch (Exception exp) {
            Log.e("SignatureManager", "" + exp.getMessage());      //出错时返回空字符串
        }

        return sign;        //返回值
    }
    //返回一个字典
    private static <T> Dictionary<String, String> generateParamDict(T request) throws IllegalArgumentException, IllegalAccessException    //抛出异常
    {
        //创建一个实现字典的新的空 Hashtable。
        Dictionary<String, String> fieldDict = new Hashtable<String, String>();       //实现字典的Hashtable
        //使用 RTTI反射 找出类在运行环境内部的信息
        //  返回与此 Object 的运行时类对应的 Class。
        Class<?> requestClz = request.getClass();       //该对象的运行时类（反射）

        //   返回 Field 对象的一个数组，这些对象反映此 Class 对象所表示的类或接口所声明的所有字段。
        Field[] fields = requestClz.getDeclaredFields();

        // getDeclaredFields returns only fields declared on the runtime class itself, so String
        // fields inherited from a superclass such as RequestBase are not signed.
        for (Field f : fields) {
            if (f.getType().equals(String.class))   //如果Field是String类型，则执行
            {
                // 将此 Field 对象的 accessible 标志设置为指示的布尔值。
                // 值为 true 则指示反射的对象在使用时应该取消 Java 语言访问检查。
                // 值为 false 则指示反射的对象应该实施 Java 语言访问检查。
                f.setAccessible(true);
                // Besides matching the request body, this check is required because Hashtable
                // rejects null values with a NullPointerException.
                if (f.get(request) != null)     //值为null的字段Gson不写入请求体，也就不参与签名
                    fieldDict.put(f.getName(), f.get(request).toString());  //将f.getName(), f.get(request).toString()加入HashTable
            }
        }
        return fieldDict;
    }

}
