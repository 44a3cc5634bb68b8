// Stand-in for Kotlin's kotlin.jvm.internal.Ref.ObjectRef, which the code names as ip.n_2: a
// mutable holder for one value.
package ip;

public final class n_2<T> {
  public T a;
}
