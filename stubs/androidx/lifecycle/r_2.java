// Stand-in for a renamed androidx.lifecycle (MutableLiveData); hands on to the served class internal that app.camera2.TorchController names; only what it uses.
package androidx.lifecycle;

public class r_2<T> extends MutableLiveData<T> {
    public r_2(T value) {
        super(value);
    }

    /** setValue (main thread). */
    public void j(T value) {
        setValue(value);
    }

    /** postValue (any thread). */
    public void k(T value) {
        postValue(value);
    }
}
