// Stand-in for Play services' StatusExceptionMapper (renamed q5.e_2): maps a Status to an exception.
package q5;

public interface e_2 {
    Exception b(com.google.android.gms.common.api.Status status);
}
