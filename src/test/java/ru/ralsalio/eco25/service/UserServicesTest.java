/*
 * Runs the user service against a Mockito mock of the Rabbit template, so each request to the core
 * users service is a stubbed sendAndReceive on a routing key, with the reply JSON written per
 * test. Tests that need a current user put an authentication into the security context first. The
 * tests check the request body sent, how replies map onto the user, and how role functions are
 * chosen and merged.
 */
package ru.ralsalio.eco25.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.bean.override.mockito.MockitoBean;

import ru.ralsalio.eco25.security.auth.ItPwdAuthentication;
import ru.ralsalio.eco25.service.user.UserServiceIntf;

/**
 * The user and role services of the default profile; the core users service is the mocked RabbitTemplate.
 */
@SpringBootTest
class UserServicesTest {
    /**
     * Routing keys the stubs and verifications match with eq, so a request under any other key is
     * not answered by these stubs.
     */
    private static final String GET_USER = "it24.core.users.get-user";
    private static final String ROLE_FUNCTIONS = "it24.core.users.roles.prepare-user-role-functions";

    @MockitoBean
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private UserServiceIntf userService;

    /**
     * Wraps JSON as a UTF-8 body with empty properties, the shape sendAndReceive hands back as a
     * reply.
     */
    private static Message reply(String json) {
        return new Message(json.getBytes(StandardCharsets.UTF_8), new MessageProperties());
    }

    private static String body(Message message) {
        return new String(message.getBody(), StandardCharsets.UTF_8);
    }

    @AfterEach
    void signOut() {
        // Clears the authentication a test set, so the next test does not inherit a current user.
        SecurityContextHolder.clearContext();
    }

    @Test
    void userInfoIsAskedOfTheCoreUsersService() {
        when(rabbitTemplate.sendAndReceive(eq(GET_USER), any())).thenReturn(reply("{\"id\": 5, \"firstName\": \"Иван\", \"roles\": [2]}"));

        var user = userService.getUserInfo(5);

        assertThat(user.getFirstName()).isEqualTo("Иван");
        assertThat(user.getRoles()).containsExactly(2);
        ArgumentCaptor<Message> sent = ArgumentCaptor.forClass(Message.class);
        verify(rabbitTemplate).sendAndReceive(eq(GET_USER), sent.capture());
        // The request must be exactly the compact JSON {"userId":5} with no spaces, because the
        // check is plain string equality.
        assertThat(body(sent.getValue())).isEqualTo("{\"userId\":5}");
    }

    @Test
    void administratorGetsEveryAppSecuredFunction() {
        SecurityContextHolder.getContext().setAuthentication(new ItPwdAuthentication(7, Set.of(1, 2)));
        when(rabbitTemplate.sendAndReceive(eq(GET_USER), any())).thenReturn(reply("{\"id\": 7}"));

        var user = userService.getCurrentUserInfo();

        assertThat(user.getEnabledFunctions().keySet()).containsExactlyInAnyOrder(
                "DbImport", "DesktopPagesStore", "DesktopPagesResGet", "DesktopPagesResGetAll", "DesktopPagesDel",
                "SectionsResGetAll", "SectionResGet", "SectionStatusStore", "TablesSettingsResGetAll",
                "TableSettingResGet", "TableSettingsResStore", "TableSettingsResDel");
        // Roles 1 and 2 yield the full function list without a single role-functions request.
        verify(rabbitTemplate, never()).sendAndReceive(eq(ROLE_FUNCTIONS), any());
    }

    @Test
    void otherUserGetsTheFunctionsOfAllTheirRolesCachedPerRole() {
        SecurityContextHolder.getContext().setAuthentication(new ItPwdAuthentication(8, Set.of(20, 30)));
        when(rabbitTemplate.sendAndReceive(eq(GET_USER), any())).thenReturn(reply("{\"id\": 8}"));
        // Role 20 gets A and B, and every other body gets B and C; B is in both replies, and empty
        // objects such as B's still count as enabled functions.
        when(rabbitTemplate.sendAndReceive(eq(ROLE_FUNCTIONS), any())).thenAnswer(call ->
                reply(body(call.getArgument(1)).equals("{\"roleId\":20}")
                        ? "{\"prepared\": {\"A\": {\"functionId\": \"A\"}, \"B\": {}}}"
                        : "{\"prepared\": {\"B\": {}, \"C\": {}}}"));

        userService.getCurrentUserInfo();
        var user = userService.getCurrentUserInfo();

        assertThat(user.getEnabledFunctions()).containsOnlyKeys("A", "B", "C").containsValue(true).doesNotContainValue(false);
        // Two requests for two roles across two getCurrentUserInfo calls means each role was
        // fetched once and the second call reused the earlier results.
        verify(rabbitTemplate, times(2)).sendAndReceive(eq(ROLE_FUNCTIONS), any());
    }
}
