/*
 * Narrows a set of cameras by passing their state sources through an ordered chain of filters, and
 * reports the lens-facing value those filters demand. filter maps each camera to its
 * CameraStateSource via f(), runs filterCameras on that list, and keeps the cameras whose source
 * survived. filterCameras feeds each filter the previous filter's output and rejects empty results
 * or results that are not a subset. getLensFacing looks only at z.i0_2 filters, and the two shared
 * selectors hold one such filter each.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class CameraSelector
{
    public static final CameraSelector DEFAULT_BACK_CAMERA;
    public static final CameraSelector DEFAULT_FRONT_CAMERA;
    /**
     * The iteration order of this set is the order in which filterCameras applies the filters.
     */
    public LinkedHashSet<y.l_2> cameraFilters;

    public CameraSelector(final LinkedHashSet<y.l_2> cameraFilters) {
        this.cameraFilters = cameraFilters;
    }

    public final LinkedHashSet<z.m_2> filter(final LinkedHashSet<z.m_2> set) {
        final ArrayList<CameraStateSource> list = new ArrayList<CameraStateSource>();
        final Iterator<z.m_2> iterator = set.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().f());
        }
        final List<CameraStateSource> filterCameras = this.filterCameras(list);
        final LinkedHashSet<z.m_2> set2 = new LinkedHashSet<z.m_2>();
        for (final z.m_2 camera : set) {
            // Membership relies on the sources' equals; kept cameras stay in the input set's
            // order.
            if (filterCameras.contains(camera.f())) {
                set2.add(camera);
            }
        }
        return set2;
    }

    public final List<CameraStateSource> filterCameras(final List<CameraStateSource> list) {
        final ArrayList<CameraStateSource> remaining = new ArrayList<CameraStateSource>(list);
        List<CameraStateSource> current = new ArrayList<CameraStateSource>(list);
        final Iterator<y.l_2> iterator = this.cameraFilters.iterator();
        while (iterator.hasNext()) {
            final List<CameraStateSource> filtered = iterator.next().a(Collections.unmodifiableList(current));
            if (filtered.isEmpty()) {
                throw new IllegalArgumentException("No available camera can be found.");
            }
            // remaining matches the previous output, so input [A, B, C] with a first filter giving
            // [A, B] and a second giving [C] throws here.
            if (!remaining.containsAll(filtered)) {
                throw new IllegalArgumentException("The output isn't contained in the input.");
            }
            remaining.retainAll(filtered);
            current = filtered;
        }
        // With no filters, this is a copy of the input.
        return current;
    }

    public final Integer getLensFacing() {
        final Iterator<y.l_2> iterator = this.cameraFilters.iterator();
        Integer lensFacing = null;
        while (iterator.hasNext()) {
            final y.l_2 cameraFilter = iterator.next();
            if (!(cameraFilter instanceof z.i0_2)) {
                continue;
            }
            final Integer required = ((z.i0_2) cameraFilter).a;
            if (lensFacing == null) {
                lensFacing = required;
            }
            else if (!lensFacing.equals(required)) {
                // Repeating the same value is allowed, but 1 followed by 0 throws. Without any
                // z.i0_2 filter, the result is null.
                throw new IllegalStateException("Multiple conflicting lens facing requirements exist.");
            }
        }
        return lensFacing;
    }

    static {
        // Each default selector holds a single z.i0_2 filter: 1 (lens facing back) and 0 (front).
        final LinkedHashSet<y.l_2> set = new LinkedHashSet<y.l_2>();
        set.add(new z.i0_2(1));
        DEFAULT_BACK_CAMERA = new CameraSelector(set);
        final LinkedHashSet<y.l_2> set2 = new LinkedHashSet<y.l_2>();
        set2.add(new z.i0_2(0));
        DEFAULT_FRONT_CAMERA = new CameraSelector(set2);
    }
}
