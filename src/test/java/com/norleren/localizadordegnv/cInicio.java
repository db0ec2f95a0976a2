package com.norleren.localizadordegnv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: opens MainActivity under Robolectric, its host here. Given -Dlatitude and -Dlongitude
 * (and -Daccuracy, 10 m unless told), it delivers that GPS fix through the LocationManager. It
 * prints the toasts and the open dialog's choices. Its name keeps it out of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class cInicio {

	@Test
	public void inicia() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		String latitude = System.getProperty("latitude");
		String longitude = System.getProperty("longitude");
		if (latitude != null && longitude != null) {
			Location local = new Location(LocationManager.GPS_PROVIDER);
			local.setLatitude(Double.parseDouble(latitude));
			local.setLongitude(Double.parseDouble(longitude));
			local.setAccuracy(Float.parseFloat(System.getProperty("accuracy", "10")));
			local.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(local);
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			System.out.println("Toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
		}
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		if (dialogo != null && dialogo.isShowing()) {
			System.out.println("Diálogo: " + shadowOf(dialogo).getTitle());
			for (CharSequence opcao : shadowOf(dialogo).getItems()) {
				System.out.println("  " + opcao);
			}
		}
	}
}
