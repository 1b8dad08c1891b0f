/*
 * Lombok-generated accessors over the version, message and download url returned by the update
 * check.
 */
package cao.huasheng.fx.https.resp;

import lombok.Data;

/**
 * 版本更新信息
 */
@Data
public class VersionUpdateResp {
    private String version;
    private String message;
    private String url;
}
