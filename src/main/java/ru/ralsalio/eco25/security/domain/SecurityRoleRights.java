/*
 * Data holder for one role's rights on one function: a numeric scope level plus three meta id
 * lists, each paired with its own kind field; Lombok supplies accessors and constructors.
 */
package ru.ralsalio.eco25.security.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SecurityRoleRights {
    public static final int OBJECT_SCOPE_GLOBAL = 10;
    public static final int OBJECT_SCOPE_HEAD_INSTITUTION_RELATED = 20;
    public static final int OBJECT_SCOPE_INSTITUTION_RELATED = 30;
    public static final int OBJECT_SCOPE_INSTITUTION_OWNER = 40;
    public static final int OBJECT_SCOPE_OWNER = 50;
    public static final int OBJECT_META_KIND_INCLUDE = 1;
    public static final int OBJECT_META_KIND_EXCLUDE = 2;
    public static final int OBJECT_META_KIND_IGNORE = 3;
    private Integer securityRoleId;
    private String functionId;
    private Integer objectsScope;
    private List<Integer> objectsMeta1;
    private Integer objectsMeta1Kind;
    private List<Integer> objectsMeta2;
    private Integer objectsMeta2Kind;
    private List<Integer> objectsMeta3;
    private Integer objectsMeta3Kind;

    /**
     * Key is an inner, non-static class, so building one needs an enclosing instance, as in
     * rights.new Key(1, "f"); its Lombok equals and hashCode compare only its two fields.
     */
    @Data
    @AllArgsConstructor
    public class Key {
        private Integer securityRoleId;
        private String functionId;
    }
}
