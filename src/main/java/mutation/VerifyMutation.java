/*
 * Carries only a precondition and a field mask, with an empty transform list, and cannot be
 * applied to a document. Both apply methods pass a message to l_2.C and then throw, so neither one
 * ever returns normally. Equality and hashing rest only on the shared key and the base hash.
 */
package mutation;

import java.util.ArrayList;

import model.MutableDocument;
import model.Precondition;

import time.DocumentContext;

public final class VerifyMutation extends Mutation {

    public VerifyMutation(Precondition precondition, FieldMask fieldMask) {
        super(precondition, fieldMask, new ArrayList<>());
    }

    @Override
    public void applyToLocalView(MutableDocument maybeDocument, DocumentContext localWriteTime) {
        androidx.activity.l_2.C("VerifyMutation should only be used in Transactions.");
        // If the call above returns, throw null raises a NullPointerException.
        throw null;
    }

    @Override
    public void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult) {
        androidx.activity.l_2.C("VerifyMutation should only be used in Transactions.");
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VerifyMutation that = (VerifyMutation) o;

        return sameKey(that);
    }

    @Override
    public int hashCode() {
        return baseHash();
    }

    @Override
    public String toString() {
        return "VerifyMutation{" + keyToString() + "}";
    }
}
