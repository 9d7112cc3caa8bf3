/*
 * Declares a method annotation holding the duplicate-submission settings: the key and its prefix,
 * the window algorithm, the window length, the allowed request count, the rejection message and
 * the exception type.
 */
package top.xserver.idempotent.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

import top.xserver.idempotent.constant.IdempotentTypeEnum;
import top.xserver.idempotent.exception.IdempotentException;

/**
 * Runtime retention lets the settings be read reflectively while the application runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface Idempotent {

    /**
     * 唯一标识
     */
    @AliasFor("value")
    String key() default "";

    /**
     * Paired with key as mutual aliases, so when read through Spring's annotation utilities,
     * setting either one fills both, and giving them different values is rejected.
     */
    @AliasFor("key")
    String value() default "";

    /**
     * 唯一标识前缀
     */
    String prefix() default "IDEMPOTENT_";

    /**
     * 使用的防重算法
     */
    IdempotentTypeEnum type() default IdempotentTypeEnum.FIXED_WINDOW;

    /**
     * 持续时间: 过期时间(fixed), 窗口大小(sliding)
     */
    long duration() default 300;

    /**
     * 容忍请求次数(fixed), 最大请求次数(sliding)
     */
    long times() default 1;
    /**
     * 重复提交返回的信息
     */
    String msg() default "repeat";

    /**
     * 异常类型
     */
    Class<? extends Exception> exception() default IdempotentException.class;
}
