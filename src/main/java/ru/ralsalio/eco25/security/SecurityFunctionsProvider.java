/*
 * Builds the catalogue of protected functions from the handler methods registered with Spring MVC,
 * anew on each call. It walks every mapping and keeps those whose method carries @AppSecured. For
 * each kept method it turns the annotation, the mapping's path and its HTTP method into a
 * SecurityFunction keyed by methodId.
 */
package ru.ralsalio.eco25.security;

import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import ru.ralsalio.eco25.security.domain.SecurityFunction;

/**
 * Функции безопасности, собранные с методов контроллеров, помеченных {@link AppSecured}
 */
@Component
@RequiredArgsConstructor
public class SecurityFunctionsProvider {
    private final RequestMappingHandlerMapping requestMappingHandlerMapping;

    /**
     * Функции по их id (methodId)
     */
    public Map<String, SecurityFunction> getSecurityFunctions() {
        Map<String, SecurityFunction> functions = new HashMap<>();
        requestMappingHandlerMapping.getHandlerMethods().forEach((mapping, handlerMethod) -> {
            AppSecured appSecured = handlerMethod.getMethodAnnotation(AppSecured.class);
            if (appSecured != null) {
                SecurityFunction function = new SecurityFunction();
                function.setId(appSecured.methodId());
                function.setCaption(appSecured.caption());
                function.setGroupCaption(appSecured.groupCaption());
                // next() throws if the mapping has no path pattern or no HTTP method condition, so
                // every @AppSecured handler needs both. When a mapping has several, only the first
                // one from each set is used.
                function.setHttpPath(mapping.getPatternValues().iterator().next());
                function.setHttpMethod(mapping.getMethodsCondition().getMethods().iterator().next().name());
                // Handlers sharing a methodId leave a single entry, the one met last.
                functions.put(function.getId(), function);
            }
        });
        return functions;
    }
}
