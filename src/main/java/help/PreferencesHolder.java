/*
 * Declares one accessor through which implementers expose their MyPreferences instance.
 */
package help;

import com.cyratec.luthierlab.settings.preferences.MyPreferences;

public interface PreferencesHolder {
  MyPreferences getPreferences();
}
