/*
 * Lombok accessors; id is passed as the category of goods requests and name labels the tab.
 */
package cao.huasheng.fx.https.resp;

import lombok.Data;

/**
 * 商品分类
 */
@Data
public class SortResp {
    private String id;
    private String name;
}
