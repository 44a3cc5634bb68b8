/*
 * When the class is loaded, chooses the SharedInstances object stored in impl. It looks up an
 * implementation class by name and builds it through a constructor taking an AuthTaskHelper,
 * passing the shared helper, or else uses a plain SharedInstances. Each verify method only checks
 * that impl is non-null, which the static block ensures unless impl is later reassigned.
 */
package app.support;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PerfMarkLoader {
    public static SharedInstances impl;

    public static void verifyFlush() {
        Objects.requireNonNull(impl);
    }

    public static void verifyEvent() {
        Objects.requireNonNull(impl);
    }

    public static void verifyLink() {
        Objects.requireNonNull(impl);
    }

    public static void verifyTag() {
        Objects.requireNonNull(impl);
    }

    public static void verifyStop() {
        Objects.requireNonNull(impl);
    }

    public static void verifyStart() {
        Objects.requireNonNull(impl);
    }

    public static void verifyTimer() {
        Objects.requireNonNull(impl);
    }

    // Falls back to the no-op implementation when the real one can't be loaded
    static {
        Class<?> implClass;
        // The level starts at WARNING and drops to FINE only when the class is not found, so a
        // missing class is logged quietly while other load errors are not.
        Level implLevel = Level.WARNING;
        Throwable implFailure;
        try {
            implClass = Class.forName("io.perfmark.impl.SecretPerfMarkImpl$PerfMarkImpl");
            implFailure = null;
        } catch (ClassNotFoundException implException) {
            implLevel = Level.FINE;
            implFailure = implException;
            implClass = null;
        } catch (Throwable implThrowable) {
            implFailure = implThrowable;
            implClass = null;
        }
        SharedInstances implInstance = null;
        if (implClass != null) {
            try {
                // A failure here, including a found class that is not a SharedInstances subclass,
                // replaces implFailure and keeps the WARNING level.
                implInstance = implClass.asSubclass(SharedInstances.class)
                        .getConstructor(new Class[] { AuthTaskHelper.class })
                        .newInstance(new Object[] { SharedInstances.authHelper });
            } catch (Throwable implThrowable) {
                implFailure = implThrowable;
            }
        }
        if (implInstance != null) {
            impl = implInstance;
        } else {
            impl = new SharedInstances();
        }
        // Logging happens after impl is assigned, so a failure is reported but never leaves impl
        // null.
        if (implFailure != null) {
            Logger logger = Logger.getLogger(PerfMarkLoader.class.getName());
            logger.log(implLevel, "Error during PerfMark.<clinit>", implFailure);
        }
    }
}
