/*
 * Declares an empty class with no fields or methods.
 */
package androidapp.jellal.nuanxingnew.utils;

public class LockUtils {
}
