/*
 * Plain data holder describing one security function: Lombok generates accessors, equals, hashCode
 * and toString, plus an empty constructor and an all-fields constructor whose arguments follow the
 * field order below.
 */
package ru.ralsalio.eco25.security.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SecurityFunction {
    public static final String SECURITY_FUNCTION_PERSON_SEARCH = "PersonResSearch";
    private String id;
    private String caption;
    private String groupCaption;
    private boolean appliesScopes;
    private String metaName1;
    private String metaName2;
    private String metaName3;
    private String parentId;
    private boolean allowAnyAuthenticated;
    private String httpPath;
    private String httpMethod;
    private List<String> childIds;
}
