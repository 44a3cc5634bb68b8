/*
 * Replaces a document's whole data with a fixed ObjectValue, overlaid with the results of its
 * field transforms. applyToLocalView computes those results from the local write time, keeps the
 * document's version and sets state 1. applyToRemoteDocument uses the server-returned results,
 * takes the result's version and sets state 2. Both paths write the transform results into
 * value.clone() rather than into value itself.
 */
package mutation;

import java.util.List;
import java.util.Map;

import values.FieldValue;

import model.FieldPath;
import model.ObjectValue;
import model.Precondition;
import model.MutableDocument;

import time.DocumentContext;

public final class SetMutation extends Mutation {
    public final ObjectValue value;


    public SetMutation(Precondition precondition, ObjectValue value, FieldMask mask, List<FieldTransform> fieldTransforms) {
        super(precondition, mask, fieldTransforms);
        this.value = value;
    }

    @Override
    public void applyToLocalView(MutableDocument document, DocumentContext localWriteTime) {
        verifyDocument(document);

        // If the mask check fails, the local document is left unchanged and no transforms are
        // applied.
        if (!mask.isSatisfied(document)) {
            return;
        }

        Map<FieldPath, FieldValue> transformResults = this.computeFieldValues(localWriteTime, document);

        ObjectValue newData = this.value.clone();

        newData.setAll(transformResults);

        // Keeps document.version, so only the remote path changes the version.
        document.setData(document.version, newData);

        document.documentState = 1;
    }

    @Override
    public void applyToRemoteDocument(MutableDocument document, MutationResult mutationResult) {
        verifyDocument(document);

        Map<FieldPath, FieldValue> transformResults = this.computeFieldValuesFromResults(document, mutationResult.results);

        ObjectValue newData = this.value.clone();

        newData.setAll(transformResults);

        document.setData(mutationResult.version, newData);

        document.documentState = 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetMutation that = (SetMutation) o;

        boolean sameKey = sameKey(that)
                && value.equals(that.value)
                && precondition.equals(that.precondition);

        return sameKey;
    }

    @Override
    public int hashCode() {
        int result = baseHash();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SetMutation{" + keyToString() + ", value=" + value + "}";
    }


}
