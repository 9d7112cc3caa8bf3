/*
 * Runs the aspect inside a Spring Boot context and checks the startup banner, fixed and sliding
 * windows, and a shared explicit key.
 */
package top.xserver.idempotent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Import;

import top.xserver.idempotent.annotation.Idempotent;
import top.xserver.idempotent.constant.IdempotentTypeEnum;
import top.xserver.idempotent.exception.IdempotentException;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
@Import(IdempotentSpringBootStarterApplicationTests.Service.class)
class IdempotentSpringBootStarterApplicationTests {

    /**
     * Imported as a bean, so calls pass through the Spring proxy where the aspect applies.
     */
    static class Service {

        @Idempotent(duration = 1, times = 2)
        public String fixed(String arg) {
            return arg;
        }

        @Idempotent(type = IdempotentTypeEnum.SLIDING_WINDOW, duration = 1, times = 2,
                msg = "slow", exception = IllegalStateException.class)
        public void sliding() {
        }

        @Idempotent("k")
        public void alias(String arg) {
        }
    }

    @Autowired
    private Service service;

    @Test
    void printsBanner(CapturedOutput output) {
        assertThat(output.getOut()).contains("幂等防重组件已加载");
    }

    @Test
    void fixedWindow() throws InterruptedException {
        service.fixed("a");
        assertThat(service.fixed("a")).isEqualTo("a");
        // Third call within one second exceeds times=2; the default exception and message apply.
        assertThatThrownBy(() -> service.fixed("a")).isInstanceOf(IdempotentException.class).hasMessage("repeat");
        // "b" forms a different key because arguments are part of it.
        service.fixed("b");
        // Sleeping past the 1000 ms window lets "a" start a new window.
        Thread.sleep(1100);
        service.fixed("a");
    }

    @Test
    void slidingWindow() throws InterruptedException {
        // At t≈0 this admitted call expires at 1000.
        service.sliding();
        Thread.sleep(600);
        service.sliding();
        // Two admitted calls are still pending (expiring at 1000 and 1600), so the configured
        // exception and message are thrown.
        assertThatThrownBy(service::sliding).isInstanceOf(IllegalStateException.class).hasMessage("slow");
        Thread.sleep(600);
        // At t≈1200 the first timestamp has expired, freeing one slot.
        service.sliding();
        // Pending timestamps at 1600 and 2200 fill both slots again.
        assertThatThrownBy(service::sliding).isInstanceOf(IllegalStateException.class);
    }

    @Test
    void aliasKey() {
        service.alias("a");
        // Both calls share the key "k", so the test expects the second to be refused despite a
        // different argument.
        assertThatThrownBy(() -> service.alias("b")).isInstanceOf(IdempotentException.class);
    }
}
