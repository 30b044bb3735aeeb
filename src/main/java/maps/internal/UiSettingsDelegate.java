/*
 * Declares the remote UI settings calls; only setCompassEnabled takes a flag, while the other two
 * take no argument.
 */
package maps.internal;

import android.os.IInterface;

public interface UiSettingsDelegate extends IInterface {
   void setCompassEnabled(boolean enabled);

   void setMapToolbarEnabled();
   
   void setIndoorLevelPickerEnabled();
   
}
