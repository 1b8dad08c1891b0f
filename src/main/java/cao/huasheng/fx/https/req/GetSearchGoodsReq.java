/*
 * Keyword plus paging parameters as strings; @Data adds getters, setters, equals, toString.
 */
package cao.huasheng.fx.https.req;

import cao.huasheng.fx.https.base.RequestBase;
import lombok.Data;

@Data
public class GetSearchGoodsReq extends RequestBase {
    String keyword;
    String page_index;
    String page_size;
}
