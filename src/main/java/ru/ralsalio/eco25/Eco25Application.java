/*
 * Spring Boot entry point: component scanning starts from this package, and @EnableCaching
 * switches on annotation-driven caching.
 */
package ru.ralsalio.eco25;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@SpringBootApplication
@EnableCaching
public class Eco25Application {
    public static void main(String[] args) {
        SpringApplication.run(Eco25Application.class, args);
    }
}
