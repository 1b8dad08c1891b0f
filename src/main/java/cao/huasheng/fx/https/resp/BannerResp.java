/*
 * Holds id, img and url strings, with Lombok-generated accessors and equality.
 */
package cao.huasheng.fx.https.resp;

import lombok.Data;

@Data
public class BannerResp {
    private String id;
    private String img;
    private String url;
}
