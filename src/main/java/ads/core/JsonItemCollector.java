/*
 * Turns entries from an item source into JSON, building the item list only once and caching it.
 * Both reading and building hold one lock, and the ready flag keeps a second build from adding
 * duplicates. When the source has not yet produced entries, toJsonArray returns an empty array and
 * registers a refresh callback on the source's pending result. Each entry is resolved by id to
 * fill in a label and an expanded state, each only when its feature flag is on, and a description.
 */
package ads.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonItemCollector {

    public final ItemSource source;
    public final EntryResolver resolver;
    public final ArrayList items;
    /**
     * False until buildItems completes once; after that, items stay fixed.
     */
    public boolean ready;
    public final Object lock = new Object();

    public JsonItemCollector(ItemSource source, EntryResolver resolver) {
        this.source = source;
        this.resolver = resolver;
        this.items = new ArrayList();
    }

    public final JSONArray toJsonArray() throws JSONException {
        JSONArray array = new JSONArray();
        synchronized (lock) {
            if (!ready) {
                // An empty array is returned right away rather than waiting, so callers may see no
                // items until a later call.
                if (!source.available) {
                    requestRefresh();
                    return array;
                }
                buildItems(source.getEntries());
            }
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                array.put(((CollectedItem) iter.next()).toJson());
            }
        }
        return array;
    }

    public final void requestRefresh() {
        RefreshCallback callback = new RefreshCallback(this);
        // The callback runs on the source's executor once pendingResult completes.
        source.pendingResult.addListener(new CallbackTask(source, callback, 5), source.executor);
    }

    public final void buildItems(List entries) {
        synchronized (lock) {
            if (ready) return;

            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                SourceEntry entry = (SourceEntry) iter.next();

                // The label stays empty when the flag is off or the resolver has no label info for
                // this id.
                String label = "";
                if (((Boolean) p8.FlagConfig.INSTANCE.flags.get(Flags.LABEL_ENABLED)).booleanValue()) {
                    ResolvedEntry nameRecord = resolver.resolve(entry.id);
                    if (nameRecord != null && nameRecord.labelInfo != null) {
                        label = nameRecord.labelInfo.toString();
                    }
                }

                boolean expanded = false;
                if (((Boolean) p8.FlagConfig.INSTANCE.flags.get(Flags.EXPANDED_ENABLED)).booleanValue()) {
                    ResolvedEntry stateRecord = resolver.resolve(entry.id);
                    expanded = stateRecord != null && stateRecord.expanded;
                }

                // The description is looked up regardless of flags, and it becomes an empty string
                // when nothing resolves.
                ResolvedEntry detailRecord = resolver.resolve(entry.id);
                items.add(new CollectedItem(
                    entry.id,
                    label,
                    /* description */ (detailRecord != null && detailRecord.descriptionInfo != null)
                        ? detailRecord.descriptionInfo.toString()
                        : "",
                    entry.active ? 1 : 0,
                    entry.message,
                    entry.code,
                    expanded));
            }

            // This is set only after every entry has been added, and the build runs while the lock
            // is held.
            ready = true;
        }
    }
}
