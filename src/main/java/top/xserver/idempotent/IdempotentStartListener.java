/*
 * Receives every application event and prints a fixed banner to the console once the
 * application-started event arrives. Spring hands it the application context through the aware
 * callback, where it is kept in a field.
 */
package top.xserver.idempotent;

import org.springframework.beans.BeansException;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

public class IdempotentStartListener implements ApplicationListener<ApplicationEvent>, ApplicationContextAware {

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void onApplicationEvent(ApplicationEvent applicationEvent) {
        // The listener is typed to all events, so this check skips everything except the event
        // published after the context refresh and before runners execute.
        if (applicationEvent instanceof ApplicationStartedEvent) {
            System.out.println("========== 幂等防重组件已加载 ==========");
        }
    }

}
