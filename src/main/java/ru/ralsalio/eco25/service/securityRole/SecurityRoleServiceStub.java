/*
 * Under the stub profile, replaces the remote role service with no RPC at all: every role has an
 * empty rights map and the role list is empty.
 */
package ru.ralsalio.eco25.service.securityRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.ralsalio.eco25.security.domain.SecurityRoleRights;

@Service
@Profile("stub")
public class SecurityRoleServiceStub implements SecurityRoleServiceIntf {
    @Override
    public Map<String, SecurityRoleRights> prepareUserRoleFunctions(Integer roleId) {
        return new HashMap<>();
    }

    @Override
    public Object getAll() {
        return new ArrayList<>();
    }
}
