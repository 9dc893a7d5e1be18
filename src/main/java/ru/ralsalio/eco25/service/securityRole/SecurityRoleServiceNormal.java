/*
 * Outside the stub profile, fetches role data from a remote users service through RPC calls over
 * RabbitTemplate. It returns the rights map for one role, cached per role id, and the raw list of
 * all roles.
 */
package ru.ralsalio.eco25.service.securityRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.ralsalio.common.amqp.AmqpSerializationHelper;
import ru.ralsalio.common.helpers.ObjectUtils;
import ru.ralsalio.eco25.security.domain.SecurityRoleRights;

@Service
@Profile("!stub")
@RequiredArgsConstructor
public class SecurityRoleServiceNormal implements SecurityRoleServiceIntf {
    private final RabbitTemplate rabbitTemplate;

    /**
     * Results are cached under "security-role-functions" and keyed by roleId, so repeat calls skip
     * the RPC and see no remote change while the entry stays cached.
     */
    @Override
    @Cacheable("security-role-functions")
    public Map<String, SecurityRoleRights> prepareUserRoleFunctions(Integer roleId) {

        var res = AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.roles.prepare-user-role-functions",
                new Params_roleId(roleId), Res_prepareUserRoleFunctions.class);

        // A null reply becomes an empty map rather than null, so callers such as the user service
        // can iterate its keys directly.
        if (res != null)
            return ObjectUtils.isNull(res.getPrepared(), new HashMap<>());
        else
            return new HashMap<>();
    }

    @Override
    public Object getAll() {
        // The reply is read as a raw ArrayList with no element type, so the caller gets untyped
        // items.
        return AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.roles.get-all",
                null, ArrayList.class);
    }
}
