/*
 * Intercepts every method annotated with Idempotent, builds a rate key for the call, and asks the
 * shared Protector whether the call fits its fixed or sliding window. A refused call throws the
 * exception class named on the annotation. An allowed call runs the method.
 */
package top.xserver.idempotent.aspect;

import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.annotation.AnnotationUtils;

import top.xserver.idempotent.annotation.Idempotent;
import top.xserver.idempotent.constant.IdempotentTypeEnum;
import top.xserver.idempotent.protector.Protector;

@Aspect
public class IdempotentAspect {

    private final Protector protector;

    public IdempotentAspect(Protector protector) {
        this.protector = protector;
    }

    @Around("@annotation(annotation)")
    public Object around(ProceedingJoinPoint joinPoint, Idempotent annotation) throws Throwable {
        // Spring's synthesized annotation resolves any @AliasFor attribute pairs, so the
        // attributes read below reflect aliases.
        Idempotent idempotent = AnnotationUtils.synthesizeAnnotation(annotation, null);
        // With no explicit key, the signature plus the argument values form the key, so calls with
        // different arguments are limited separately.
        String key = idempotent.prefix() + (idempotent.key().isEmpty()
                ? joinPoint.getSignature().toLongString() + Arrays.deepToString(joinPoint.getArgs()) : idempotent.key());
        boolean allowed = idempotent.type() == IdempotentTypeEnum.SLIDING_WINDOW
                ? protector.sliding(key, idempotent) : protector.fixed(key, idempotent);
        if (!allowed) {
            // The configured exception must have a public constructor taking a String, or
            // reflection fails here.
            throw idempotent.exception().getConstructor(String.class).newInstance(idempotent.msg());
        }
        // The call is counted before proceeding, so it uses a slot even if the method then throws.
        return joinPoint.proceed();
    }
}
