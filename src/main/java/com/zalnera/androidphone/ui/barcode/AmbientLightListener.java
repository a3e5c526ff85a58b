/*
 * Turns the camera torch on in darkness and off in bright light while scanning, driven by the
 * device light sensor. startListening keeps the camera manager and registers with the sensor only
 * when the stored front-light preference is AUTO and a light sensor exists. stopListening
 * unregisters and drops the camera reference, so readings that arrive afterward change nothing.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.jalvatia.v4.camera.CameraManager;
import com.jalvatia.v4.camera.FrontLightMode;

final class AmbientLightListener implements SensorEventListener {

  private final Context context;
  private CameraManager cameraManager;
  private Sensor lightSensor;

  AmbientLightListener(Context context) {
    this.context = context;
  }

  /**
   * The null check makes repeated or unmatched calls harmless; lightSensor is non-null only after
   * a sensor was found in AUTO mode.
   */
  void stopListening() {
    if (lightSensor != null) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensorManager.unregisterListener(this);
      cameraManager = null;
      lightSensor = null;
    }
  }

  void startListening(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    FrontLightMode currentSetting = FrontLightMode.readFromPreferences(prefs);
    if (currentSetting == FrontLightMode.AUTO) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
      if (lightSensor != null) {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
      }
    }
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    float ambientLightLux = sensorEvent.values[0];
    if (cameraManager != null) {
      // Readings between 45 and 450 lux leave the torch as it is, so light hovering near one
      // threshold does not make it flicker; a reading of 100 lux changes nothing, 30 lux turns it
      // on and 500 lux turns it off.
      if (ambientLightLux <= 45.0f) {
        cameraManager.setTorch(true);
      } else if (ambientLightLux >= 450.0f) {
        cameraManager.setTorch(false);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    // do nothing
  }

}
