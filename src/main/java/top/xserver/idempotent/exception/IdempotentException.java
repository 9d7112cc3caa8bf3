/*
 * Unchecked exception, named as the annotation's default, so throwing it needs no declaration.
 */
package top.xserver.idempotent.exception;

public class IdempotentException extends RuntimeException {
    public IdempotentException() {
        super();
    }

    public IdempotentException(String msg) {
        super(msg);
    }
}
