/*
 * Bundles an action code with a target and an argument so that several unrelated deferred tasks
 * can be posted as one Runnable type. The run method casts target and argument to the types that
 * code expects and performs that task. The single-argument constructor selects code 5, which, like
 * any unlisted code, reaches the default branch and destroys the target as a WebView.
 */
package ads.core;

import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;

public final class ActionRunnable implements Runnable {
	public final int action;
	public final Object target;
	public final Object argument;

	/**
	 * The holder's WebView becomes the target, so running this destroys that view.
	 */
	public ActionRunnable(WebViewHolder holder) {
		this.action = 5;
		this.argument = holder;
		this.target = holder.webView;
	}

	public ActionRunnable(Object obj, Object obj2, int i) {
		this.action = i;
		this.target = obj;
		this.argument = obj2;
	}

	@Override
	public final void run() {
		switch (this.action) {
			case 0:
				// The handler is added before start so that "/result" is already registered when
				// the host begins running.
				HandlerHost host = (HandlerHost) this.argument;
				host.addHandler("/result", MessageHandlers.resultHandler);
				host.start();
				return;
			case 1:
				VideoCommandSource source = (VideoCommandSource) this.target;
				Map map = (Map) this.argument;
				source.messenger.sendMessage("pubVideoCmd", map);
				return;
			case 2:
				((PayloadHandler) this.target).handle((Payload) this.argument);
				return;
			case 3:
				FormatReporter reporter = (FormatReporter) this.target;
				ViewGroup viewGroup = (ViewGroup) this.argument;
				FormatInfo format = reporter.formatInfo;
				// Nothing is recorded when the format has no content. Types 1 and 2 record their
				// own number as the type string. Type 6 records "2" then "1". Any other type
				// records nothing. For example, type 6 with a null ViewGroup makes two record
				// calls with hasContainer false.
				if (format.getContent() != null) {
					boolean hasContainer = viewGroup != null;
					if (format.getType() != 2 && format.getType() != 1) {
						if (format.getType() == 6) {
							reporter.tracker.record(reporter.config.key, "2", hasContainer);
							reporter.tracker.record(reporter.config.key, "1", hasContainer);
							return;
						}
						return;
					}
					String type = String.valueOf(format.getType());
					String key = reporter.config.key;
					reporter.tracker.record(key, type, hasContainer);
					return;
				}
				return;
			case 4:
				EventRelay relay = (EventRelay) this.target;
				RelayEvent event = (RelayEvent) this.argument;
				relay.owner.listener.onEvent(event);
				return;
			default:
				((WebView) this.target).destroy();
				return;
		}
	}
}
