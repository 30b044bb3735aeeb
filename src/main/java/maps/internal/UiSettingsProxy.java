/*
 * Sends UI-setting changes to a remote settings object, each as one int written into a parcel and
 * then a numbered transaction that expects no result.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import maps.binder.BaseProxy;
import maps.delegate.ParcelUtils;

public final class UiSettingsProxy extends BaseProxy implements UiSettingsDelegate {
   public UiSettingsProxy(IBinder remote) {
      super(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 1);
   }

   @Override
   public final void setCompassEnabled(boolean enabled) {
      Parcel data = this.obtainData();
      int flag = ParcelUtils.flag;
      // True is sent as 1 and false as 0.
      data.writeInt(enabled?1:0);
      this.transactWithoutResult(data, 8);
   }

   @Override
   public final void setMapToolbarEnabled() {
	   Parcel data = this.obtainData();
       int flag = ParcelUtils.flag;
       // The value is always 0, which is what setCompassEnabled sends for false, so this call can
       // never send 1.
       data.writeInt(0);
       this.transactWithoutResult(data, 18);
   }
   
   @Override
   public final void setIndoorLevelPickerEnabled() {
	   Parcel data = this.obtainData();
	   int flag = ParcelUtils.flag;
	   // Like setMapToolbarEnabled, this always writes 0, differing only in transaction code 3.
	   data.writeInt(0);
	   this.transactWithoutResult(data, 3);
   }
   
}
