package helium314.keyboard.latin.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

object FoldableUtils {
    @JvmField
    var isFoldable = false

    /** A hinge angle sensor is what foldables have; API 30 names its type. */
    @JvmStatic
    fun hasFoldSensor(context: Context): Boolean {
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false
        return sensors.getSensorList(Sensor.TYPE_ALL).any { it.type == Sensor.TYPE_HINGE_ANGLE }
    }
}
