/*
 * Lombok generates the accessors, equals and hashCode; Serializable lets an instance travel as an
 * Intent extra.
 */
package cao.huasheng.fx.https.resp;

import java.io.Serializable;

import lombok.Data;

/**
 * 首页模块（通过intent的"module"传给ModuleActivity）
 */
@Data
public class ModulesResp implements Serializable {
    private String id;
    private String name;
    private String img;
}
