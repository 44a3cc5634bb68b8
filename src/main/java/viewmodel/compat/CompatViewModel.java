/*
 * Marker interface extending v0 that declares no members of its own.
 */
package viewmodel.compat;

import z.v0;

public interface CompatViewModel extends v0 {
}
