// Stands in for the crash-reporting library's settings controller, handed in by its caller.
package settings;

import tasks.PromiseImpl;

public interface SettingsProvider {
    /** Done with the model.Settings once they arrive. */
    PromiseImpl getSettings();
}
