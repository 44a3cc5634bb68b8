// Stand-in for Play services Tasks' OnFailureListener under its renamed name wa.e_2.
package wa;

public interface e_2 {
  void p(Exception e);
}
