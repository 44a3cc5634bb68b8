/*
 * Holds a single PresenterFactory under the name settings, nothing more.
 */
package app.video

import app.ui.binding.PresenterFactory

class CallSettingsHolder(val settings: PresenterFactory)
