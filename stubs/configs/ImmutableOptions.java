// Stand-in for a renamed CameraX (OptionsBundle) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package configs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The options of a config, read only. */
public class ImmutableOptions implements OptionsConfig {
    private final Map<Option, Object> options;

    private ImmutableOptions(Map<Option, Object> options) {
        this.options = options;
    }

    public static ImmutableOptions from(MutableOptionsStore store) {
        return new ImmutableOptions(new LinkedHashMap<>(store.options));
    }

    /**
     * CameraX's OptionsBundle reports each value's stored priority; this stub stores none and
     * always answers OPTIONAL.
     */
    @Override
    public Priority getPriority(Option option) {
        return Priority.OPTIONAL;
    }

    @Override
    public Set listOptions() {
        return Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public Object retrieveOrDefault(Option option, Object defaultValue) {
        return options.containsKey(option) ? options.get(option) : defaultValue;
    }

    @Override
    public Object retrieve(Option option) {
        if (!options.containsKey(option)) throw new IllegalArgumentException("Option does not exist: " + option.id);
        return options.get(option);
    }

    @Override
    public boolean containsOption(Option option) {
        return options.containsKey(option);
    }

    @Override
    public Set getPriorities(Option option) {
        return Collections.singleton(Priority.OPTIONAL);
    }

    @Override
    public void findOptions(OptionMatcher matcher) {
        for (Option option : options.keySet()) {
            if (!matcher.onOptionMatched(option)) return;
        }
    }

    /**
     * Priority is ignored here; CameraX throws when the value lacks it.
     */
    @Override
    public Object retrieveWithPriority(Option option, Priority priority) {
        return retrieve(option);
    }
}
