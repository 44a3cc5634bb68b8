/*
 * Wraps an OptionsConfig so that every read (options, priorities, lookups and searches) is
 * forwarded unchanged to the wrapped config through getDelegate. The nested builder collects
 * options in a mutable store and produces a delegate over immutable options built from that store.
 */
package camera;

import app.core.ConfigBuilder;

import configs.ImmutableOptions;
import configs.MutableOptions;
import configs.MutableOptionsStore;
import configs.OptionsConfig;
import configs.WrappedConfig;

import java.util.Set;

public class CameraControlDelegate implements WrappedConfig {

    /**
     * All forwarding ends here; getDelegate is final, so a subclass cannot redirect the reads
     * elsewhere.
     */
    public final OptionsConfig delegate;

    public CameraControlDelegate(OptionsConfig delegate) {
        this.delegate = delegate;
    }

    @Override
    public final OptionsConfig.Priority getPriority(OptionsConfig.Option option) {
        return getDelegate().getPriority(option);
    }

    @Override
    public final Set listOptions() {
        return getDelegate().listOptions();
    }

    @Override
    public final Object retrieveOrDefault(OptionsConfig.Option option, Object defaultValue) {
        return getDelegate().retrieveOrDefault(option, defaultValue);
    }

    @Override
    public final Object retrieve(OptionsConfig.Option option) {
        return getDelegate().retrieve(option);
    }

    @Override
    public final OptionsConfig getDelegate() {
        return this.delegate;
    }

    @Override
    public final boolean containsOption(OptionsConfig.Option option) {
        return getDelegate().containsOption(option);
    }

    @Override
    public final Set getPriorities(OptionsConfig.Option option) {
        return getDelegate().getPriorities(option);
    }

    @Override
    public final void findOptions(OptionsConfig.OptionMatcher matcher) {
        getDelegate().findOptions(matcher);
    }

    @Override
    public final Object retrieveWithPriority(OptionsConfig.Option option, OptionsConfig.Priority priority) {
        return getDelegate().retrieveWithPriority(option, priority);
    }

    public static final class Builder implements ConfigBuilder<CameraControlDelegate> {

        /**
         * Starts empty and is filled either through getMutableConfig or by from.
         */
        public final MutableOptionsStore mutableConfig = MutableOptionsStore.create();

        /**
         * Seeds a builder from an existing config by passing findOptions a CameraTaskDispatcher of
         * kind 0 that holds the new builder and the source config.
         */
        public static CameraControlDelegate.Builder from(OptionsConfig config) {
            CameraControlDelegate.Builder builder = new CameraControlDelegate.Builder();
            config.findOptions(new CameraTaskDispatcher(builder, config, 0));
            return builder;
        }

        @Override
        public final MutableOptions getMutableConfig() {
            return this.mutableConfig;
        }

        /**
         * Can be called more than once; each call wraps a new ImmutableOptions.from result taken
         * from the store at that moment.
         */
        public final CameraControlDelegate build() {
            return new CameraControlDelegate(ImmutableOptions.from(this.mutableConfig));
        }
    }
}
