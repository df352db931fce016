/*
 * Declares an empty interface that holds no methods.
 */
package c.c.a.preview;

public interface SizeCallback {
}
