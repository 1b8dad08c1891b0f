/*
 * Common JSON request body holding one header, with accessors generated by Lombok @Data.
 */
package cao.huasheng.fx.https.base;

import lombok.Data;

@Data

public class RequestBase {
    RequestHeader requestHeader;
}
