// Stand-in for a renamed CameraX (Config) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package configs;

import java.util.Set;

public interface OptionsConfig {
    Priority getPriority(Option option);

    Set listOptions();

    Object retrieveOrDefault(Option option, Object defaultValue);

    Object retrieve(Option option);

    boolean containsOption(Option option);

    Set getPriorities(Option option);

    void findOptions(OptionMatcher matcher);

    Object retrieveWithPriority(Option option, Priority priority);

    class Option {
        public final String id;

        public Option(String id) {
            this.id = id;
        }
    }

    enum Priority {
        ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
    }

    /** Told each option of a config; true goes on to the next. */
    interface OptionMatcher {
        default boolean onOptionMatched(Option option) {
            return true;
        }
    }
}
