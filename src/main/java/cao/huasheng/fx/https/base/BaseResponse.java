package cao.huasheng.fx.https.base;

import lombok.Data;

/**
 * 接口返回的外层 {code, msg, data}
 */
@Data
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;
}
