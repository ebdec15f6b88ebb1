/*
 * Validation annotation whose one element, allowLocal, must be given at each use.
 */
package th.in.growthd.help.util.validation;

/**
 * Rule annotation read by EmailRule.
 */
public @interface OptionalEmail {
    boolean allowLocal();
}
