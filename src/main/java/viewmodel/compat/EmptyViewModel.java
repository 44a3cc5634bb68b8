/*
 * Memberless v0 implementation that the factory adds for two specific device models.
 */
package viewmodel.compat;

import z.v0;

public final class EmptyViewModel implements v0 {
}
