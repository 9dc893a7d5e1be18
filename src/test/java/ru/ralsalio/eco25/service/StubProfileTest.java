/*
 * Starts the whole application context under the stub profile and asks each of three service
 * interfaces one question, checking the fixed answers the stubs give: the current user's email, an
 * empty function set for role 1, and a single row back for a status query.
 */
package ru.ralsalio.eco25.service;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

import ru.ralsalio.eco25.service.contactingSupport.ContactingSupportServiceIntf;
import ru.ralsalio.eco25.service.contactingSupport.Params_status;
import ru.ralsalio.eco25.service.securityRole.SecurityRoleServiceIntf;
import ru.ralsalio.eco25.service.user.UserServiceIntf;

/**
 * Under profile stub the service starts with no broker, and the in-process stubs answer.
 */
@SpringBootTest
@ActiveProfiles("stub")
class StubProfileTest {
    @Autowired
    private UserServiceIntf userService;
    @Autowired
    private SecurityRoleServiceIntf securityRoleService;
    @Autowired
    private ContactingSupportServiceIntf contactingSupportService;

    @Test
    void stubsAnswer() {
        assertThat(userService.getCurrentUserInfo().getEmail()).isEqualTo("test@test.test");
        assertThat(securityRoleService.prepareUserRoleFunctions(1)).isEmpty();
        // containsExactly(2) fails on zero rows, on more than one row, or on any row whose status
        // is anything but the integer 2.
        assertThat((List<Map<String, Object>>) contactingSupportService.getContactingSupportByStatus(new Params_status(2)))
                .extracting(row -> row.get("status")).containsExactly(2);
    }
}
