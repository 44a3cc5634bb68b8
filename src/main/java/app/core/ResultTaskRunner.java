/*
 * Another multi-interface holder, whose untyped fields ref and name are cast differently by each
 * method. b calls b0 when kalIndex is 1, and d then i for any other value. get applies an
 * acknowledged mutation batch to a local store and returns e.a of the batch's b(). d stores the
 * completer in the AtomicReference held in ref and returns a tag built from name.
 */
package app.core;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultTaskRunner implements
        n0.b_2.c_2,
        d8.n_2.a_2,
        be.j_2
{
    final public int kalIndex ;
    final public Object ref;
    final public Object name ;
    public ResultTaskRunner(Object ref , Object name , int selectClass){
        this.ref = ref ;
        this.name = name ;
        kalIndex = selectClass;
    }
    @Override
    public final void b(Object obj) {
        switch (kalIndex){
            case 1 :
                ((f6.b_2) obj).b0();
                return;
            default:
                f6.b_2 bH = (f6.b_2) obj;
                bH.d();
                bH.i();
                return;
        }
    }
    @Override
    public final Object get() {
        wd.i_2 localStore = (wd.i_2) ref;
        y5.c_2 batchResult = (y5.c_2) this.name;
        yd.f batch = (yd.f) batchResult.a;
        // Passes the batch and batchResult.d to c.h before any document is touched.
        localStore.c.h(batch, (jf.i_2) batchResult.d);
        yd.f appliedBatch = (yd.f) batchResult.a;
        for (xd.f key : (HashSet<xd.f>) (HashSet) appliedBatch.b()) {
            xd.i_2 document = localStore.d.c(key);
            // Every written key must have an entry in the version map e; a missing entry fails the
            // check below.
            xd.m_2 docVersion = (xd.m_2) ((ld.c_2) batchResult.e).c(key);
            androidx.activity.l_2.H(docVersion != null, "docVersions should contain every doc in the write.");
            // Only apply the mutation results to documents older than the acknowledged version
            if (document.c.compareTo(docVersion) < 0) {
                int size = appliedBatch.d.size();
                List results = (List) batchResult.c;
                // Results are matched to mutations by position, so the two lists must be the same
                // length; for example, 3 mutations with 2 results fail here.
                androidx.activity.l_2.H(results.size() == size,
                        "Mismatch between mutations length (%d) and results length (%d)", size, results.size());
                for (int i = 0; i < size; i++) {
                    yd.e_2 mutation = appliedBatch.d.get(i);
                    // Only mutations whose key equals this document's key are applied, in batch
                    // order.
                    if (mutation.a.equals(document.a)) {
                        mutation.b(document, (yd.g_2) results.get(i));
                    }
                }
                // The document is written back with version batchResult.b only when h() is true
                // after the mutations are applied.
                if (document.h()) {
                    localStore.d.b(document, (xd.m_2) batchResult.b);
                }
            }
        }
        // Once every document is processed, the batch goes to j, then a() is called, and then the
        // return value is computed.
        localStore.c.j(appliedBatch);
        localStore.c.a();
        return localStore.e.a(batch.b());
    }
    @Override
    public final Object d(n0.b_2.a_2 aVar) {
        ((AtomicReference) ref).set(aVar);
        // For example, the name "capture" gives "capture-status". name must be a String or the
        // cast fails.
        return (String)this.name + "-status";
    }
}
