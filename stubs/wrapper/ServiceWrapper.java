// Stand-in for a renamed library internal that app.interaction.InMemoryCache (a memory cache merged with library classes) names; only what it calls.
package wrapper;

import service.Service;

public interface ServiceWrapper {
    Service service();

    final class Impl implements ServiceWrapper {
        private final Service service;

        public Impl(Service service) {
            this.service = service;
        }

        @Override
        public Service service() {
            return service;
        }
    }
}
