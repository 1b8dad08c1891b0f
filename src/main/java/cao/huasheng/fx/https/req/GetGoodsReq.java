/*
 * Goods query parameters with paging, filtered by traits_id and cat_id; Lombok @Data generates
 * accessors.
 */
package cao.huasheng.fx.https.req;

import cao.huasheng.fx.https.base.RequestBase;
import lombok.Data;

@Data
public class GetGoodsReq extends RequestBase {
    private String traits_id;
    private String cat_id;
    private String page_index;
    private String page_size;

}
