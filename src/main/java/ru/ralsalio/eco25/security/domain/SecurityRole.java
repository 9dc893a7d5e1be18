/*
 * Data holder for a role with its rights list, plus a static check for the administrator role id;
 * Lombok supplies accessors and constructors.
 */
package ru.ralsalio.eco25.security.domain;

import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SecurityRole {
    public static Integer APP_ROLE_ADMINISTRATOR = 1;
    public static Integer APP_ROLE_USER = -1;
    private Integer id;
    private String caption;
    private Integer version;
    private List<SecurityRoleRights> rights;
    private List<Integer> institutionTypeIds;

    /**
     * True when the set contains 1, so {-1, 1} gives true; a null set throws NullPointerException.
     */
    public static boolean isAdministrator(Set<Integer> userRoleIds) {
        return userRoleIds.contains(APP_ROLE_ADMINISTRATOR);
    }
}
