/*
 * Returns the package name of the held context, and fails the not-null check if that name is null.
 */
package ads.core;

public final class PackageNameProvider implements ValueProvider {
	public final InstanceProvider context;

	public PackageNameProvider(InstanceProvider context) {
		this.context = context;
	}

	@Override
	public final String get() {
		// The injected provider must actually be a ContextHolder, or the cast throws.
		String packageName = ((ContextHolder) this.context).getContext().getPackageName();
		Checks.notNull(packageName);
		return packageName;
	}
}
