/*
 * Contract for both window checks, taking a key plus the annotation's limits.
 */
package top.xserver.idempotent.protector;

import top.xserver.idempotent.annotation.Idempotent;

public interface Protector {

    Boolean fixed(String key, Idempotent idempotent);

    Boolean sliding(String key, Idempotent idempotent);
}
