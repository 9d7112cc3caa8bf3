/*
 * Boots a Spring application, scanning this package and its subpackages for components.
 */
package top.xserver.idempotent;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class IdempotentSpringBootStarterApplication {

    public static void main(String[] args) {
        // Uses this class as the primary configuration source and passes the command-line
        // arguments through.
        SpringApplication.run(IdempotentSpringBootStarterApplication.class, args);
    }

}
