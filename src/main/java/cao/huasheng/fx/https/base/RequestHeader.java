/*
 * Metadata sent in each signed request body; Gson emits the field names as declared, such as
 * phone_id and qd_market.
 */
package cao.huasheng.fx.https.base;

import lombok.Data;

@Data

public class RequestHeader {

    private boolean debug;
    private String version;
    private String sign;
    private String phone_id;
    private String qd_market;
    private String flat = "android";
    private String appname = "hlt";
    private String ip;

}
